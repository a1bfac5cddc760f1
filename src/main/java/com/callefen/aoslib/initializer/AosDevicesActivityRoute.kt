/*
 * Navigation route object that makes the devices screen reachable under the route "aosDevices",
 * with the task cleared and a slide-in animation.
 */
package com.callefen.aoslib.initializer

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute
import com.callefen.navigation.NavRouteForActivity

/**
 * This route starts AosDevicesActivity through [AosActivityThatStartsAosDevicesActivity].
 */
object AosDevicesActivityRoute : NavRouteForActivity {
    /**
     * A new builder lambda is returned on each read, and it points the destination at the
     * trampoline class.
     */
    override val builder: ActivityNavigatorDestinationBuilder.() -> Unit
        get() = {
            activityClass = AosActivityThatStartsAosDevicesActivity::class
        }

    override val route: String = "aosDevices"

    override val clearTask: Boolean = true

    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    /**
     * Nothing is composed here, because the destination is an activity rather than a composable
     * screen.
     */
    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
    }
}
