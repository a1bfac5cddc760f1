/*
 * Navigation route that fades in and shows a fixed support web page in WebViewUi, ignoring the nav
 * controller and the arguments.
 */
package com.callefen.hub.help

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.callefen.common.ui.WebViewUi
import com.callefen.navigation.NavRoute

/**
 * Nav config data for the help page.
 */
object NeedHelpRoute : NavRoute {
  override val route = "NeedHelpRoute"
  override val animation = NavRoute.Animation.FADE_IN

  @Composable override fun Content(
    navController: NavController,
    arguments: Bundle?
  ) {
    // The URL is hard-coded, so route arguments cannot change which page is shown.
    WebViewUi(webViewUrl = "https://www.company.example/support")
  }
}
