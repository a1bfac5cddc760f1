/*
 * Hosts an Android WebView inside Compose and lays a centered spinner over it while a page is
 * loading. The WebViewClient callbacks write the remembered loading flag, which recomposes this
 * function to add or drop the overlay. loadedAction runs on every onPageFinished callback, so
 * redirects and later navigations trigger it too.
 */
package com.callefen.common.ui

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebViewUi(
  webViewUrl: String,
  textZoom: Int = 100,
  loadedAction: () -> Unit = {},
) {
  // This is remembered on the first composition, and the factory below runs once per view, so a
  // later webViewUrl argument does not reload the page.
  var url by remember { mutableStateOf(webViewUrl) }
  // Starts true so the spinner shows before the first onPageStarted callback arrives.
  var loading by remember { mutableStateOf(true) }

  AndroidView(
    factory = { context ->
      WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
        )
        webViewClient = object : WebViewClient() {

          override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            loading = true
            super.onPageStarted(view, url, favicon)
          }

          override fun onPageFinished(view: WebView?, url: String?) {
            loading = false
            super.onPageFinished(view, url)
            loadedAction.invoke()
          }
        }
        // These settings and the initial load are applied only when the view is created, so a
        // changed textZoom argument has no effect afterwards.
        settings.javaScriptEnabled = true
        settings.textZoom = textZoom
        loadUrl(url)
      }
    }
  )
  // This is drawn after the AndroidView, so the Box sits on top of the web content.
  if (loading) {
    Box(
      modifier = Modifier
        .fillMaxSize(),
      contentAlignment = Alignment.TopStart
    ) {
      CircularProgressIndicator(
        modifier = Modifier
          .height(IntrinsicSize.Min)
          .align(Alignment.Center),
        color = AppTheme.colors.primary,
        strokeWidth = 3.dp,
      )
    }
  }
}

@Composable
@Preview(showBackground = true)
private fun PreviewWebView() {
  DefaultNuvoTheme {
    WebViewUi(webViewUrl = "https://app.example/login")
  }
}
