/*
 * Declares reminders as a destination that navigation reaches by launching an activity rather than
 * by composing a screen. It slides in from the right and keeps the current task.
 */
package com.callefen.aria.feature.main.nav

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavController
import com.callefen.aria.view.reminders.RemindersActivity
import com.callefen.navigation.NavRoute
import com.callefen.navigation.NavRouteForActivity

object RemindersRoute: NavRouteForActivity {
    /**
     * Route matching is case-sensitive, so callers must navigate with this exact string.
     */
    override val route: String = "RemindersRoute"
    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    /**
     * The getter returns a new lambda on each read; applied to an
     * ActivityNavigatorDestinationBuilder, it sets RemindersActivity as the class to launch.
     */
    override val builder: ActivityNavigatorDestinationBuilder.() -> Unit
        get() = {
            activityClass = RemindersActivity::class
        }

    // The screen is shown by RemindersActivity, so there is nothing to compose here.
    @Composable
    override fun Content(
        navController: NavController,
        arguments: Bundle?,
    ) {
    }

    override val clearTask: Boolean
        get() = false
}
