/*
 * Base for screens built from a view binding: onCreate gets the binding from getViewBinding and
 * shows its root, then calls initView and initData in that order, so both can already use binding.
 */
package com.raldedex.game.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    protected lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        initView(savedInstanceState)
        initData()
    }

    abstract fun getViewBinding(): VB

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()
}
