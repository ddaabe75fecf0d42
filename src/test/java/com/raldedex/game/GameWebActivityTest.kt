package com.raldedex.game

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameWebActivityTest {

    @Test
    fun launchShowsLayoutWithWebSettings() {
        val activity = Robolectric.buildActivity(GameWebActivity::class.java).setup().get()
        val web = activity.findViewById<WebView>(R.id.game_web)!!
        assertTrue(web.settings.javaScriptEnabled)
        assertTrue(web.settings.domStorageEnabled)
        assertEquals(R.style.AppTheme, activity.packageManager.getActivityInfo(activity.componentName, 0).themeResource)
    }
}
