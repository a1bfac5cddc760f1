/*
 * Checks that WebViewUi, set inside the app theme, loads its URL into a WebView with JavaScript on
 * and shows one indeterminate spinner until the page finishes. It then checks that the spinner is
 * hidden and loadedAction ran exactly once. findWebView walks the activity's view tree to reach
 * the WebView the composable hosts. Robolectric's shadow reports the last loaded URL and exposes
 * the client whose onPageFinished the test calls by hand.
 */
package com.callefen.common.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewUiTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Returns the receiver if it is a WebView, otherwise the first one found by recursing through
     * the children in order, or null if there is none.
     */
    private fun View.findWebView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findWebView() } }

    @Test
    fun loadsTheUrlAndHidesTheSpinnerWhenThePageIsLoaded() {
        var loaded = 0
        compose.setContent { NuvoTheme { WebViewUi(webViewUrl = "https://help.test/faq", loadedAction = { loaded++ }) } }
        val webView = compose.activity.window.decorView.findWebView()!!
        assertEquals("https://help.test/faq", shadowOf(webView).lastLoadedUrl)
        assertEquals(true, webView.settings.javaScriptEnabled)
        val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        compose.onAllNodes(spinner).assertCountEquals(1)

        // Called on the UI thread, where the WebView client runs its callbacks.
        compose.runOnUiThread { shadowOf(webView).webViewClient.onPageFinished(webView, "https://help.test/faq") }
        compose.onAllNodes(spinner).assertCountEquals(0)
        assertEquals(1, loaded)
    }
}
