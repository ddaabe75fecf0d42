/*
 * Robolectric tests that launch a fresh GameWebActivity for each test and drive it from outside
 * with key events, clicks, bridge calls and main-looper time. The ad and bridge classes come from
 * the stubs, whose callbacks are posted to the main thread, so tests idle the main looper before
 * checking. Several checks match exact log lines under the GameWebActivity tag through ShadowLog.
 */
package com.raldedex.game

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.SPStaticUtils
import com.raldedex.game.databinding.ActivityGameWebBinding
import com.raldedex.game.databinding.DialogMainScoringBinding
import com.smallbuer.jsbridge.core.BridgeWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameWebActivityTest {

    /**
     * setup runs create, start, postCreate, resume and visible, so the screen is fully shown
     * before a test touches it.
     */
    private fun launch() = Robolectric.buildActivity(GameWebActivity::class.java).setup().get()

    private fun logged(message: String) = ShadowLog.getLogsForTag("GameWebActivity").any { it.msg == message }

    @Test
    fun launchShowsLayoutWithWebSettings() {
        val activity = launch()
        val web = activity.findViewById<WebView>(R.id.game_web)!!
        assertTrue(web.settings.javaScriptEnabled)
        assertTrue(web.settings.domStorageEnabled)
        assertEquals(R.style.AppTheme, activity.packageManager.getActivityInfo(activity.componentName, 0).themeResource)
    }

    @Test
    fun backKeyAsksBeforeExit() {
        val activity = launch()
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("提示", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals("请问是否退出游戏?", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling runs whatever the button click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // Confirming exit must also stop CoreService; nextStoppedService returns the earliest
        // recorded stopService intent.
        assertEquals(CoreService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
    }

    @Test
    fun interstitialLoadsOnClickAndShowsEveryTwoMinutes() {
        val activity = launch()
        // Clearing the field first shows that the click itself starts a load, which the stub
        // answers on the next idle.
        activity.mInterstitialAd = null
        activity.findViewById<View>(R.id.test)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.mInterstitialAd)

        activity.findViewById<View>(R.id.test)!!.performClick()
        // Right after the second click nothing has shown. Only within two minutes of looper time
        // is the ad shown, and the activity then clears its reference.
        assertFalse(logged("Ad showed fullscreen content."))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertTrue(logged("Ad showed fullscreen content."))
        assertNull(activity.mInterstitialAd)
    }

    @Test
    fun bannerShowsOnceLoadedAndHidesWhenClosed() {
        val ads = launch().findViewById<View>(R.id.game_ads)!!
        // The stub banner's onAdLoaded runs during setup and makes the view visible. Its click
        // runs the clicked, opened and closed callbacks, after which the banner must be gone.
        assertEquals(View.VISIBLE, ads.visibility)
        ads.performClick()
        assertEquals(View.GONE, ads.visibility)

        SPStaticUtils.put("isLock", true)
        assertEquals(View.GONE, launch().findViewById<View>(R.id.game_ads)!!.visibility)
    }

    @Test
    fun pageCallToToastReachesTheHandler() {
        val web = launch().findViewById<BridgeWebView>(R.id.game_web)!!
        // The stub view registers itself under the name WebViewJavascriptBridge, so calling
        // callHandler on it follows the path a page's call takes.
        val bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge") as BridgeWebView
        bridge.callHandler("toast", "hello")
        shadowOf(Looper.getMainLooper()).idle()
        // The call is posted, so the handler's log line appears only after idling.
        assertTrue(logged("data: hello"))
    }

    @Test
    fun bindingNamesTheFirstMissingView() {
        // An empty FrameLayout has none of the layout's views, so the generated bind fails and
        // names the first required ID it looks up.
        val error = assertThrows(NullPointerException::class.java) { ActivityGameWebBinding.bind(FrameLayout(launch())) }
        assertEquals("Missing required view with ID: com.raldedex.game:id/game_ads", error.message)
    }

    @Test
    fun scoringDialogInflatesAllItsViews() {
        val binding = DialogMainScoringBinding.inflate(launch().layoutInflater)
        listOf(binding.lineUpDown, binding.mainLottieScoring, binding.mainScoringCancel, binding.mainScoringSure,
            binding.mainScoringText, binding.tfySettingsDialogText, binding.view)
            .forEach { assertSame(binding.root, it.parent) }
    }
}
