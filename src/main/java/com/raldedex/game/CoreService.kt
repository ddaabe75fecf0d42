/*
 * Hosts an embedded web server on port 26822 for as long as this service lives, and passes its
 * lifecycle events to ServerManager. onCreate only builds the server, each start command starts
 * it, and onDestroy shuts it down.
 */
package com.raldedex.game

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.raldedex.game.utils.NetUtils
import com.yanzhenjie.andserver.AndServer
import com.yanzhenjie.andserver.Server
import java.util.concurrent.TimeUnit

class CoreService  : Service() {

    private var mServer: Server? = null

    override fun onCreate() {
        mServer = AndServer.webServer(this)
            .port(26822)
            .timeout(10, TimeUnit.SECONDS)
            .listener(object : Server.ServerListener {
                override fun onStarted() {
                    // Falls back to the loopback address when no local address is found, so the
                    // start event always gets a non-null host.
                    var ip = NetUtils.getLocalIPAddress()?.hostAddress?:"127.0.0.1"
                    ServerManager.onServerStart(this@CoreService, ip)
                }

                override fun onStopped() {
                    ServerManager.onServerStop(this@CoreService)
                }

                override fun onException(e: Exception) {
                    e.printStackTrace()
                    ServerManager.onServerError(this@CoreService, e.message)
                }
            })
            .build()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startServer()
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // startServer again.
        return START_STICKY
    }

    override fun onDestroy() {
        stopServer()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun startServer() {
        mServer?.startup()
    }

    private fun stopServer() {
        mServer?.shutdown()
    }
}
