package com.raldedex.game

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL

/**
 * Starts the app with Robolectric as its host, doing Android's part and no more (README's start command;
 * not one of the tests): -Dgame.mode=<MODE_GAME extra>, -Dgame.seconds=<how long the server stays up>.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    /**
     * Stops at whichever comes first, done turning true or the deadline; a deadline already past
     * returns at once, as with zero seconds.
     */
    private fun idleUntil(deadline: Long, done: () -> Boolean) {
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun start() {
        val intent = Intent()
        System.getProperty("game.mode")?.let { intent.putExtra("MODE_GAME", it) }
        val activity = Robolectric.buildActivity(GameWebActivity::class.java, intent).setup()
        val service = Robolectric.buildService(CoreService::class.java, shadowOf(activity.get()).nextStartedService)
            .create().startCommand(0, 1)
        val web = shadowOf(activity.get().findViewById<WebView>(R.id.game_web))
        idleUntil(System.currentTimeMillis() + 10_000) { web.lastLoadedUrl != null }
        val url = URL(checkNotNull(web.lastLoadedUrl) { "the server did not start" })
        val page = URL("http://127.0.0.1:26822${url.path}").openConnection() as HttpURLConnection
        val code = page.responseCode
        // An error status makes inputStream throw, so errorStream is tried first; a failed read
        // leaves the body empty.
        val body = runCatching { (page.errorStream ?: page.inputStream).reader().readText() }.getOrDefault("")
        println("WebView loaded $url\nHTTP $code\n$body")

        val seconds = System.getProperty("game.seconds")?.toLong() ?: 0
        println("serving on 127.0.0.1:26822 for $seconds s")
        idleUntil(System.currentTimeMillis() + seconds * 1000) { false }

        activity.pause().stop()
        service.destroy()
        idleUntil(System.currentTimeMillis() + 10_000) { runCatching { Socket("127.0.0.1", 26822).close() }.isFailure }
        println("server stopped")
    }
}
