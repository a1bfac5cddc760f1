/*
 * Renders NeedHelpRoute's content in a Compose test activity, finds the WebView it creates by
 * searching the view tree, and checks the URL it was asked to load.
 */
package com.callefen.hub

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.compose.rememberNavController
import com.callefen.common.ui.NuvoTheme
import com.callefen.hub.help.NeedHelpRoute
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Need help: the route shows the support page in the app's web view (Robolectric's WebView loads nothing). */
@RunWith(RobolectricTestRunner::class)
class NeedHelpTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Depth-first search that returns the view itself if it is a WebView, otherwise the first
     * WebView found among a group's children in index order, or null.
     */
    private fun View.findWebView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findWebView() } }

    @Test
    fun showsTheSupportPage() {
        compose.setContent { NuvoTheme { NeedHelpRoute.Content(rememberNavController(), null) } }
        // The non-null assertion fails the test when the content creates no WebView.
        val webView = compose.activity.window.decorView.findWebView()!!
        // Robolectric's WebView shadow records the last URL passed to loadUrl, so this checks the
        // request without loading anything.
        assertEquals("https://www.company.example/support", shadowOf(webView).lastLoadedUrl)
    }
}
