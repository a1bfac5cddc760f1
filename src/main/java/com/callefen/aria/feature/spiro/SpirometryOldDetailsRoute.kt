/*
 * Declares an activity-backed navigation route under the key "spirometryOldDetails". Navigating to
 * it opens SpirometryHistoryResultActivity with a fade-in and leaves the existing task in place.
 */
package com.callefen.aria.feature.spiro

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavController
import com.callefen.aria.feature.spiro.viewresults.SpirometryHistoryResultActivity
import com.callefen.navigation.NavRoute
import com.callefen.navigation.NavRouteForActivity

object SpirometryOldDetailsRoute : NavRouteForActivity {

    override val clearTask: Boolean = false

    override val route: String = "spirometryOldDetails"

    override val animation: NavRoute.Animation
        get() = NavRoute.Animation.FADE_IN

    /**
     * Draws no composable content, since this route's destination is the activity class set in
     * builder.
     */
    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) = Unit

    /**
     * Points the activity destination at SpirometryHistoryResultActivity, so navigating to this
     * route launches that activity.
     */
    override val builder: (ActivityNavigatorDestinationBuilder) -> Unit =
        { destinationBuilder ->
            destinationBuilder.activityClass = SpirometryHistoryResultActivity::class
        }
}
