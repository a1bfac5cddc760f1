/*
 * Defines three composable navigation graphs. Each one builds a NuvoNavHost around a NavViewModel
 * obtained from Hilt. They differ only in start route, bottom-bar content, tab routes and
 * registered route providers. The main graph starts at HomeRoute, shows the tab bottom bar and
 * registers four providers. The welcome and hub graphs register only MainNavRouteProvider and
 * declare no tab routes.
 */
package com.callefen.aria.feature.main.nav

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.adheriumlib.launch.IxrovikRouteProvider
import com.callefen.aria.feature.main.bottom.BottomNavigationBarUi
import com.callefen.aria.view.welcome.WelcomeRoute
import com.callefen.home.HomeNavRouteProvider
import com.callefen.home.HomeRoute
import com.callefen.hub.verify.HubValidationRoute
import com.callefen.navigation.host.NavViewModel
import com.callefen.navigation.host.NuvoNavHost
import com.callefen.spirometrylib.nav.SpirometryRouteProvider

@Composable
fun RootNavigation(onExit: () -> Unit) {
    // hiltViewModel() resolves NavViewModel from the nearest ViewModelStoreOwner, so the same
    // instance survives recomposition before it is handed to the host.
    val navViewModel: NavViewModel = hiltViewModel()
    // tabRoutes goes through toSet(), so duplicate tab routes collapse to one. navProviders is a
    // vararg, which is why arrayOf is spread to pass the four providers for this graph.
    NuvoNavHost(
        viewModel = navViewModel,
        start = HomeRoute,
        bottomBar = { BottomNavigationBarUi(hiltViewModel()) },
        tabRoutes = MainNavRouteProvider.tabRoutes.toSet(),
        onExit = onExit,
        navProviders = *arrayOf(
            MainNavRouteProvider(),
            HomeNavRouteProvider(),
            IxrovikRouteProvider(),
            SpirometryRouteProvider()
        )
    )
}

/**
 * Navigation graph for authentication
 *
 * @param onExit Called when no back stack entries are left
 */
@Composable
fun RootNavigationAuth(onExit: () -> Unit) {
    val navViewModel: NavViewModel = hiltViewModel()
    // Starts at WelcomeRoute with an empty tab set and only MainNavRouteProvider registered.
    NuvoNavHost(
        viewModel = navViewModel,
        start = WelcomeRoute,
        bottomBar = {
            Box(modifier = Modifier.fillMaxSize()) {
                // The bottomBar slot gets a full-size Box holding a progress indicator, padded 16
                // dp and centered, instead of a navigation bar.
                CircularProgressIndicator(
                    modifier = Modifier.padding(16.dp).align(Alignment.Center)
                )
            }
        },
        tabRoutes = emptySet(),
        navProviders = *arrayOf(MainNavRouteProvider()),
        onExit = onExit
    )
}

/**
 * Hub setup graph
 */
@Composable
fun RootNavigationHub(onExit: () -> Unit) {
    val viewModel: NavViewModel = hiltViewModel()
    // Configured like RootNavigationAuth except that the start destination is HubValidationRoute.
    NuvoNavHost(
        viewModel = viewModel,
        start = HubValidationRoute,
        bottomBar = {
            Box(modifier = Modifier.fillMaxSize()) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(16.dp).align(Alignment.Center)
                )
            }
        },
        tabRoutes = emptySet(),
        navProviders = *arrayOf(MainNavRouteProvider()),
        onExit = onExit
    )
}
