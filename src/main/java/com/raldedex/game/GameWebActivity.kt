/*
 * Shows a game page in a WebView, served by the local web server, together with banner and
 * interstitial ads. initData registers a ServerManager, and onResume loads an interstitial and
 * starts the server. onServerStart then loads the page for the current mode from the device
 * address on port 26822. Each loaded interstitial starts a two-minute repeating task that shows
 * the ad or loads a new one. onStop cancels that task and stops the server, and back presses go
 * through a confirmation dialog.
 */
package com.raldedex.game

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.widget.Toast
import com.blankj.utilcode.util.SPStaticUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.raldedex.game.base.BaseActivity
import com.raldedex.game.databinding.ActivityGameWebBinding
import com.smallbuer.jsbridge.core.BridgeHandler
import com.smallbuer.jsbridge.core.CallBackFunction

class GameWebActivity : BaseActivity<ActivityGameWebBinding>() {

    val TAG = GameWebActivity::class.java.simpleName

    private var mRootUrl: String? = null
    private var mServerManager: ServerManager? = null

    /**
     * Path segment of the page URL. initView replaces it with the MODE_GAME extra and keeps "test"
     * when the extra is absent.
     */
    private var mode = "test"

    /**
     * Holds at most one loaded interstitial, and is cleared once it is shown so that the next
     * timer tick or button tap loads a fresh one.
     */
    internal var mInterstitialAd: InterstitialAd? = null

    private val handler: Handler = Handler()
    private var task: Runnable? = null
    /**
     * Interval in milliseconds: 1000 * 60 * 2 = 120000, which is two minutes.
     */
    private val delay = 1000 * 60 * 2

    private fun startTask() {
        // Cancels any earlier task first so that only one timer chain runs, because every
        // successful ad load calls this method again.
        stopTask()
        task = object : Runnable {
            override fun run() {
                Log.d("ltnq HandlerTask", "run")
                // When no ad is ready, this tick only requests one; the load callback then calls
                // startTask, which removes this chain and starts a new one.
                if (mInterstitialAd == null) {
                    initAD()
                } else {
                    mInterstitialAd?.show(this@GameWebActivity)
                }
                // The callback only logs, except when the ad is shown, where it drops the used ad
                // so it is not shown twice.
                mInterstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad was dismissed.")
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d(TAG, "Ad failed to show.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.")
                        mInterstitialAd = null
                    }
                })
                // Reposts itself, so the task repeats every two minutes until stopTask removes it.
                handler.postDelayed(this, delay.toLong())
            }
        }
        handler.postDelayed(task!!, delay.toLong())
    }

    private fun stopTask() {
        if (task != null) {
            handler.removeCallbacks(task!!)
            task = null
        }
    }


    override fun getViewBinding(): ActivityGameWebBinding {
        return ActivityGameWebBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mode = intent.getStringExtra("MODE_GAME") ?: "test"
        Log.d(TAG, "initView: $mode")
        binding.test.setOnClickListener {
            // The test button does the same as a timer tick: it loads an ad when none is ready and
            // otherwise shows it.
            if (mInterstitialAd == null) initAD() else mInterstitialAd?.show(this)
            mInterstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad was dismissed.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(TAG, "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad showed fullscreen content.")
                    mInterstitialAd = null
                }
            })
        }


        var webSettings = binding.gameWeb.getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true) // 支持本地存储
        webSettings.builtInZoomControls = false // 不支持缩放

        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW // 允许http和https混合链接
        // Turns on remote debugging of WebView content through reflection; any failure is only
        // printed.
        try {
            val aClass = Class.forName("android.webkit.WebView")
            val method = aClass.getMethod(
                "setWebContentsDebuggingEnabled",
                Boolean::class.javaPrimitiveType
            )
            method.isAccessible = true
            method.invoke(null, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // JavaScript "toast" calls from the page are only logged, and the callback function is
        // never invoked.
        binding.gameWeb.addHandlerLocal("toast", object : BridgeHandler {
            override fun handler(context: Context?, data: String?, function: CallBackFunction?) {
                Log.d(TAG, "data: $data")
            }
        })
        val adRequest = AdRequest.Builder().build()
        binding.gameAds.loadAd(adRequest)
        binding.gameAds.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d(TAG, "onAdLoaded")
                // The banner stays hidden while the stored "isLock" flag is set, even after it has
                // loaded.
                if (SPStaticUtils.getBoolean("isLock")) {
                    binding.gameAds.setVisibility(View.GONE)
                } else {
                    binding.gameAds.setVisibility(View.VISIBLE)
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                Log.d(TAG, "onAdFailedToLoad：" + adError.message)
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d(TAG, "onAdOpened")
            }

            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.d(TAG, "onAdClicked")
            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.d(TAG, "onAdClosed")
                // Hides the banner for the rest of this screen's life once the user returns from
                // it.
                binding.gameAds.setVisibility(View.GONE)
            }
        })
    }

    override fun initData() {
        // Registers for the server events that call back into onServerStart, onServerStop and
        // onServerError.
        mServerManager = ServerManager(this)
        mServerManager?.register()
    }


    private fun initAD() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, getString(R.string.admob_interstitial), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e(TAG, adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Ad was loaded.")
                    // Every successful load restarts the timer, so the next automatic show comes
                    // two minutes after this load.
                    mInterstitialAd = interstitialAd
                    startTask()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Each resume requests a new interstitial and restarts the server, and the start event
        // then reloads the page.
        initAD()
        mServerManager?.startServer()
    }

    override fun onStop() {
        super.onStop()
        // Stops the ad timer and the server while the activity is not visible, and clears the URL
        // until the next start event.
        stopTask()
        mServerManager?.stopServer()
        mRootUrl = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the back key, so the activity only closes through the dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            onBackDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    private fun onBackDialog() {
        MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
            .setTitle("提示")
            .setMessage("请问是否退出游戏?")
            .setPositiveButton("确定") { _, _ ->
                mServerManager?.stopServer()
                // Clearing the manager means a later onResume or onStop no longer starts or stops
                // the server.
                mServerManager = null
                mRootUrl = null
                finish()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 服务器开启监听注册
     */
    fun onServerStart(ip: String) {
        // An empty address leaves the page unloaded and only clears the URL.
        if (!TextUtils.isEmpty(ip)) {
            mRootUrl = "http://$ip:26822/" + mode + "/index.html"
            Log.d(TAG, "mRootUrl: $mRootUrl")
            binding.gameWeb.loadUrl(mRootUrl!!)
        } else {
            mRootUrl = null
        }
    }

    /**
     * 服务器停止监听注册
     */
    fun onServerStop() {
        mRootUrl = null
    }


    /**
     * 服务器端口被占用监听注册
     */
    fun onServerError(message: String?) {
        mRootUrl = null
        // Every server error is shown as a port-in-use toast, whatever message is passed in.
        Toast.makeText(this, "端口被占用", Toast.LENGTH_LONG).show()
    }
}
