/*
 * End-to-end tests of the local web server on port 26822, using real sockets and HTTP to
 * 127.0.0.1. Robolectric only records the services an activity starts, so start creates
 * CoreService from that recorded intent, as the system would. Broadcasts and posted callbacks need
 * the main looper to run, so await idles it and polls a condition. After every test the service is
 * destroyed and the test waits until the port refuses connections, so the next test can bind it.
 */
package com.raldedex.game

import android.app.Service
import android.content.Intent
import android.os.Looper
import com.raldedex.game.controller.PageControllerAdapter
import com.raldedex.game.utils.NetUtils
import com.yanzhenjie.andserver.ComponentRegister
import com.yanzhenjie.andserver.DispatcherHandler
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import java.net.Inet4Address
import java.net.InetAddress
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ServerTest {

    private lateinit var activity: ActivityController<GameWebActivity>
    private var service: ServiceController<CoreService>? = null

    /** Launches the game screen and creates CoreService from the intent it started, as Android would. */
    private fun start(intent: Intent = Intent()) {
        activity = Robolectric.buildActivity(GameWebActivity::class.java, intent).setup()
        service = Robolectric.buildService(CoreService::class.java, shadowOf(activity.get()).nextStartedService)
            .create().startCommand(0, 1)
    }

    /**
     * Up to 100 rounds of idle, check, then a 50 ms sleep, roughly five seconds in all, before the
     * test fails with a timeout.
     */
    private fun await(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    private fun loadedUrl(): String? = shadowOf(activity.get().findViewById<android.webkit.WebView>(R.id.game_web)).lastLoadedUrl

    /**
     * A successful connect on loopback means the server is accepting; a refused connect makes
     * runCatching report false.
     */
    private fun listening() = runCatching { Socket(InetAddress.getLoopbackAddress(), 26822).close() }.isSuccess

    /**
     * Redirects are not followed, so a test can read the 302 and its Location header.
     */
    private fun get(path: String) = (URL("http://127.0.0.1:26822$path").openConnection() as HttpURLConnection)
        .apply { instanceFollowRedirects = false }

    @After
    fun stopServer() {
        service?.destroy()
        await { !listening() }
    }

    @Test
    fun serverStartsAndWebViewLoadsTheModePage() {
        start(Intent().putExtra("MODE_GAME", "sx"))
        await { loadedUrl() != null }
        val ip = NetUtils.getLocalIPAddress()?.hostAddress ?: "127.0.0.1"
        assertEquals("http://$ip:26822/sx/index.html", loadedUrl())
        assertTrue(listening())
    }

    @Test
    fun servesAssetPagesAndMissingIs404() {
        start()
        await { loadedUrl() != null }
        // Only the path is kept, since the loaded URL may name another local address while
        // requests go to loopback.
        val page = get(URL(loadedUrl()).path)
        assertEquals(200, page.responseCode)
        assertTrue(page.inputStream.reader().readText().contains("<h1>test</h1>"))
        assertEquals(404, get("/test/missing.html").responseCode)
    }

    @Test
    fun stdAndSxRedirectToTheirViews() {
        start()
        await { listening() }
        for ((path, target) in listOf("/std" to "std/view/index.html", "/sx/" to "sx/view/index.html")) {
            val redirect = get(path)
            assertEquals(302, redirect.responseCode)
            // Location is relative, with no leading slash, and the target must then load from the
            // root.
            assertEquals(target, redirect.getHeaderField("Location"))
            assertEquals(200, get("/$target").responseCode)
        }
    }

    @Test
    fun onStopStopsServiceAndServerAndResumeStartsThemAgain() {
        start()
        await { listening() }
        activity.pause().stop()
        assertEquals(CoreService::class.java.name, shadowOf(activity.get()).nextStoppedService.component!!.className)
        // Robolectric only records the stop, so the test destroys the service itself and clears
        // the field so that the After method skips it.
        service!!.destroy()
        service = null
        await { !listening() }

        activity.restart().resume()
        val restarted = shadowOf(activity.get()).nextStartedService
        assertEquals(CoreService::class.java.name, restarted?.component?.className)
        service = Robolectric.buildService(CoreService::class.java, restarted).create().startCommand(0, 2)
        await { listening() }
    }

    @Test
    fun stickyRestartWithoutIntentStartsServer() {
        service = Robolectric.buildService(CoreService::class.java).create()
        val restarted: Service = service!!.get()
        // Android passes a null intent when it restarts a sticky service after killing it; the
        // server must start anyway.
        restarted.onStartCommand(null, 0, 1)
        await { listening() }
    }

    @Test
    fun defaultAdaptersRegisterOnce() {
        val context = RuntimeEnvironment.getApplication()
        val added = mutableListOf<HandlerAdapter>()
        // The subclass only records adapters, so registering the default group counts how many
        // PageControllerAdapter instances are added.
        ComponentRegister(context).register(object : DispatcherHandler(context) {
            override fun addAdapter(adapter: HandlerAdapter) {
                added += adapter
            }
        }, "default")
        assertEquals(1, added.count { it is PageControllerAdapter })
    }

    @Test
    fun takenPortShowsToast() {
        // Holding the port makes the server's bind fail, which must surface as a toast; use closes
        // the socket before the After method runs.
        ServerSocket(26822, 1, InetAddress.getLoopbackAddress()).use {
            start()
            await { ShadowToast.getTextOfLatestToast() != null }
        }
        assertEquals("端口被占用", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun localAddressIsNonLoopbackIpv4() {
        val ip = NetUtils.getLocalIPAddress()
        assertTrue(ip == null || (ip is Inet4Address && !ip.isLoopbackAddress))
    }
}
