package com.callefen.adheriumlib.launch

import com.callefen.ixrovik.nav.IxrovikRouteNavigator
import com.callefen.ixrovik.nav.NavSpec
import com.callefen.navigation.RouteNavigator

import javax.inject.Inject

/**
 * Forwards every call to the app navigator. Each NavSpec is wrapped in a new IxrovikNavRoute per
 * call.
 */
class IxrovikRouteNavigatorAdapter
@Inject
constructor(
    private val routeNavigator: RouteNavigator
) : IxrovikRouteNavigator {
    override fun navigateUp() {
        routeNavigator.navigateUp()
    }

    override fun popTo(route: String) {
        routeNavigator.popTo(route)
    }

    override fun navigateTo(route: NavSpec) {
        routeNavigator.navigateTo(IxrovikNavRoute(route))
    }

    override fun navigateToReplacing(route: NavSpec) {
        routeNavigator.navigateToReplacing(IxrovikNavRoute(route))
    }

    override suspend fun showErrorSnackbar(e: Exception, message: Int) {
        routeNavigator.showErrorSnackbar(e, message)
    }
}
