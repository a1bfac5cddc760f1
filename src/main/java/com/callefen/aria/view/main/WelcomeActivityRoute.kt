/*
 * Declares the "welcome" route as an activity destination that starts WelcomeActivity with a
 * fade-in animation and clearTask set; MainViewModel.logout navigates here.
 */
package com.callefen.aria.view.main

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavController
import com.callefen.aria.view.welcome.WelcomeActivity
import com.callefen.navigation.NavRoute
import com.callefen.navigation.NavRouteForActivity

object WelcomeActivityRoute : NavRouteForActivity {
    override val route: String = "welcome"

    @Composable
    override fun Content(navController: NavController, bundle: Bundle?) = Unit

    override val animation: NavRoute.Animation
        get() = NavRoute.Animation.FADE_IN

    override val builder: ActivityNavigatorDestinationBuilder.() -> Unit
        get() = {
            activityClass = WelcomeActivity::class
        }

    override val clearTask: Boolean = true
}
