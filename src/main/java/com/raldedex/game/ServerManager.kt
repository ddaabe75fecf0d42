/*
 * Starts and stops CoreService for one GameWebActivity and carries the server's state back to it.
 * Any Context can call the companion's onServerStart, onServerStop or onServerError. send then
 * broadcasts a command number and an optional message on a shared action, addressed only to this
 * app's package. An instance receives these broadcasts only after register, and onReceive turns
 * each command into the matching activity callback.
 */
package com.raldedex.game

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * 启动停止 CoreService, 并把服务器的事件广播回注册它的 GameWebActivity
 */
class ServerManager(private val activity: GameWebActivity) : BroadcastReceiver() {

    private val service = Intent(activity, CoreService::class.java)

    fun register() {
        val filter = IntentFilter(ACTION)
        // From Android 13 a runtime receiver must declare whether other apps may send to it; here
        // they may not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(this, filter)
        }
    }

    fun startServer() {
        activity.startService(service)
    }

    fun stopServer() {
        activity.stopService(service)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val message = intent.getStringExtra(MESSAGE_KEY)
        // A missing command reads as 0 and matches nothing, so it is ignored; a start without a
        // message hands the activity an empty string.
        when (intent.getIntExtra(CMD_KEY, 0)) {
            CMD_START -> activity.onServerStart(message ?: "")
            CMD_STOP -> activity.onServerStop()
            CMD_ERROR -> activity.onServerError(message)
        }
    }

    companion object {
        private const val ACTION = "com.raldedex.game.SERVER"
        private const val CMD_KEY = "CMD_KEY"
        private const val MESSAGE_KEY = "MESSAGE_KEY"
        private const val CMD_START = 1
        private const val CMD_STOP = 2
        private const val CMD_ERROR = 3

        fun onServerStart(context: Context, ip: String) = send(context, CMD_START, ip)

        fun onServerStop(context: Context) = send(context, CMD_STOP, null)

        fun onServerError(context: Context, message: String?) = send(context, CMD_ERROR, message)

        private fun send(context: Context, cmd: Int, message: String?) {
            context.sendBroadcast(
                Intent(ACTION).setPackage(context.packageName)
                    .putExtra(CMD_KEY, cmd).putExtra(MESSAGE_KEY, message)
            )
        }
    }
}
