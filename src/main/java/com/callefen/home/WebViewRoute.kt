package com.callefen.home

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.callefen.common.ui.WebViewUi
import com.callefen.navigation.NavRoute

/** An in-app web page; its address is the route's argument. */
object WebViewRoute : NavRoute {
    private const val URL = "url"
    override val route = "webView/{$URL}"
    override val animation = NavRoute.Animation.NONE
    override val arguments = listOf(navArgument(URL) { type = NavType.StringType })

    fun routeWith(url: String): NavRoute = object : NavRoute by WebViewRoute {
        override val route = "webView/${Uri.encode(url)}"
    }

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        WebViewUi(webViewUrl = arguments?.getString(URL).orEmpty())
    }
}
