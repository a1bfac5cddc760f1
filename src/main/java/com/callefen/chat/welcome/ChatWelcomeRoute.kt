package com.callefen.chat.welcome

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.callefen.navigation.NavRoute

/**
 * The chat welcome bottom sheet; aboutMode shows it as information only, without the confirm
 * button.
 */
object ChatWelcomeRoute : NavRoute {
    private const val ABOUT_MODE = "aboutMode"
    override val route = "chatWelcome/{$ABOUT_MODE}"
    override val arguments = listOf(navArgument(ABOUT_MODE) { type = NavType.BoolType })
    override val animation = NavRoute.Animation.NONE
    override val analyticsName = "chatWelcome"

    fun routeWith(aboutMode: Boolean): NavRoute = object : NavRoute by ChatWelcomeRoute {
        override val route = "chatWelcome/$aboutMode"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        ChatWelcome(hiltViewModel<ChatWelcomeViewModel>(), args?.getBoolean(ABOUT_MODE) ?: false)
    }
}
