/*
 * Navigation route for a session's details. The pattern holds a sessionId placeholder for the
 * graph to match. routeWith returns a NavRoute that delegates everything to this object except the
 * route, which carries the real id, so routeWith("42") gives "spirometrySessionDetails/42".
 */
package com.callefen.spirometrylib.details

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.callefen.navigation.NavRoute

/**
 * Details of one stored ATS-2019 session; routeWith(id) opens the session with that id.
 */
object SpirometerSessionDetailsRoute : NavRoute {
    private const val SESSION_ID = "sessionId"
    override val route = "spirometrySessionDetails/{$SESSION_ID}"
    override val arguments = listOf(navArgument(SESSION_ID) { type = NavType.StringType })
    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    fun routeWith(sessionId: String): NavRoute = object : NavRoute by SpirometerSessionDetailsRoute {
        override val route = "spirometrySessionDetails/$sessionId"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        // A missing id argument reaches the details UI as an empty string, not null.
        SpirometrySessionDetailsUi(hiltViewModel<SpirometrySessionDetailsHomeViewModel>(), args?.getString(SESSION_ID).orEmpty())
    }
}
