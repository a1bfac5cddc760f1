package com.callefen.spirometry.measurement.analytics

import androidx.navigation.NavDestination

/**
 * Tracks every destination, named by its route (or its id when it has none).
 */
internal class AcceptAllNavDestinationsPredicate : ComponentPredicate<NavDestination> {
    override fun accept(component: NavDestination): Boolean = true

    override fun getViewName(component: NavDestination): String =
        component.route ?: component.id.toString()
}
