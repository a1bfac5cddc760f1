/*
 * Shows a full-screen WebView inside Compose that loads the given URL once, with JavaScript
 * enabled. When any page finishes loading and its URL contains '#', the text after the last '#'
 * goes to cardAction.
 */
package com.callefen.todo

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.callefen.common.ui.DefaultNuvoTheme
import java.net.URLEncoder

@Composable
fun AssistantWebView(webviewurl: String, cardAction: (String?) -> Unit) {
    // Adding a WebView inside AndroidView
    // with layout as full screen
    val state = remember{ mutableStateOf(webviewurl)}
    AndroidView(factory = { val webview = WebView(it).apply { layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
        webViewClient = object: WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The part after the last '#' names the card to act on
                if (url != null) {
                    if(url.contains("#")) {
                        // For "a.html#card2" this gives "card2", for "a#x#y" it gives "y", and for
                        // "a.html#" it gives an empty string.
                        val page = url.split("#").last()
                        cardAction(page)
                    }
                }
            }
        }
        settings.apply {
            javaScriptEnabled = true
        } }
       webview.loadUrl(state.value)
        webview
    }
    )
}
@Preview
@Composable
private fun PreviewAssistant(){
    DefaultNuvoTheme() {
        // The preview callback encodes a URL and discards the result, so it has no visible effect.
        AssistantWebView(webviewurl = "http://courses.example/languages/spanish.html") {
            URLEncoder.encode("https://courses.example/languages/spanish_1-0.html", "UTF-8")
        }
    }

}
