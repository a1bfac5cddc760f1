/*
 * Declares the navigation route of the video task: the pattern with a videoUrl string argument is
 * registered once, and routeWith builds the concrete route for one video.
 */
package com.callefen.reward.action.video

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.callefen.navigation.NavAnimationConditions
import com.callefen.navigation.NavRoute
import com.callefen.reward.action.attestcare.RewardNavConditions

/** The reward task that plays a video; the video's address is the route's argument. */
object WatchVideoRoute : NavRoute {
    private const val VIDEO_URL = "videoUrl"
    override val route = "watchVideo/{$VIDEO_URL}"
    override val arguments = listOf(navArgument(VIDEO_URL) { type = NavType.StringType })
    override val animation = NavRoute.Animation.CONDITIONAL

    override fun conditions(): NavAnimationConditions = RewardNavConditions()

    /**
     * Delegates every member to this object except route, which carries the URL-encoded address so
     * that a slash in it, encoded as %2F, cannot split it into extra path segments.
     */
    fun routeWith(videoUrl: String): NavRoute = object : NavRoute by WatchVideoRoute {
        override val route = "watchVideo/${Uri.encode(videoUrl)}"
    }

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        // A missing bundle or argument becomes an empty string.
        WatchVideoUi(hiltViewModel(), arguments?.getString(VIDEO_URL).orEmpty())
    }
}
