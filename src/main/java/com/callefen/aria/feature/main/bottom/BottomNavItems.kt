/*
 * Fixes the bar's display order and maps a route back to its item.
 */
package com.callefen.aria.feature.main.bottom

import com.callefen.aria.feature.main.menu.MainMenuDialogRoute
import com.callefen.aria.feature.main.nav.DashboardRoute
import com.callefen.aria.feature.main.nav.HistoryRoute
import com.callefen.aria.feature.main.nav.MoreRoute
import com.callefen.home.HomeRoute
import com.callefen.navigation.NavRoute

object BottomNavItems {

    /**
     * List order is display order, and index 0 is the view model's initial selection.
     */
    val items = listOf(
        BottomNavItem.Home,
        BottomNavItem.Dashboard,
        BottomNavItem.Plus,
        BottomNavItem.History,
        BottomNavItem.More
    )

    /**
     * Matches routes by equality; any other route resolves to Home, so a tab command for an
     * unlisted route highlights Home.
     */
    fun lookup(route: NavRoute): BottomNavItem = when (route) {
        HomeRoute -> BottomNavItem.Home
        HistoryRoute -> BottomNavItem.History
        MoreRoute -> BottomNavItem.More
        DashboardRoute -> BottomNavItem.Dashboard
        MainMenuDialogRoute -> BottomNavItem.Plus
        else -> BottomNavItem.Home
    }
}
