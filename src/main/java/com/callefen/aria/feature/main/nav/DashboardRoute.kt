/*
 * Defines the dashboard tab destination: it gets a DashboardTabViewModel from Hilt, scoped to the
 * navigation back stack entry, and passes it to DashboardUi, with no transition animation.
 */
package com.callefen.aria.feature.main.nav

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.aria.feature.dashboard.ui.DashboardTabViewModel
import com.callefen.aria.feature.dashboard.ui.DashboardUi
import com.callefen.navigation.NavRoute
import com.callefen.navigation.NavRoute.Animation

object DashboardRoute : NavRoute {
    override val route = "dashboardTab"
    /**
     * This route is one of MainNavRouteProvider.tabRoutes, so it is switched to as a tab without
     * any animation.
     */
    override val animation = Animation.NONE

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        val vm: DashboardTabViewModel = hiltViewModel()
        DashboardUi(vm)
    }
}
