/*
 * Route for the delete-session sheet, shown without animation. routeWith delegates everything to
 * this object except the route, where the real id replaces the placeholder. For example, "abc"
 * gives "removeSpirometrySession/abc".
 */
package com.callefen.spirometrylib.details.remove

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.callefen.navigation.NavRoute

/**
 * Bottom sheet asking to delete a stored session; routeWith(id) names the session.
 */
object RemoveSpiroSessionRoute : NavRoute {
    private const val SESSION_ID = "sessionId"
    override val route = "removeSpirometrySession/{$SESSION_ID}"
    override val arguments = listOf(navArgument(SESSION_ID) { type = NavType.StringType })
    override val animation = NavRoute.Animation.NONE

    fun routeWith(sessionId: String): NavRoute = object : NavRoute by RemoveSpiroSessionRoute {
        override val route = "removeSpirometrySession/$sessionId"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        // The id is read back under the same key as the placeholder; if it is absent, the dialog
        // gets an empty string.
        RemoveDeviceDialog(hiltViewModel<RemoveSessionViewModel>(), args?.getString(SESSION_ID).orEmpty())
    }
}
