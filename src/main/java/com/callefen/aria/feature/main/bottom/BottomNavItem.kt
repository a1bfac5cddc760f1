/*
 * Defines the five bottom bar entries, each pairing a navigation route with a title string, an
 * icon drawable and a test tag.
 */
package com.callefen.aria.feature.main.bottom

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.callefen.aria.R
import com.callefen.aria.feature.main.menu.MainMenuDialogRoute
import com.callefen.aria.feature.main.nav.DashboardRoute
import com.callefen.aria.feature.main.nav.HistoryRoute
import com.callefen.aria.feature.main.nav.MoreRoute
import com.callefen.home.HomeRoute
import com.callefen.navigation.NavRoute
import com.callefen.translation.R as TranslationR

/**
 * When circleIcon is set, the view model navigates to the entry's route directly instead of
 * selecting it as a tab.
 */
sealed class BottomNavItem(
    val route: NavRoute,
    @StringRes val titleResId: Int,
    @DrawableRes val icon: Int,
    val testTag: String,
    val circleIcon: Boolean = false,
) {
    /**
     * Home comes first in BottomNavItems, so it is the tab selected at start.
     */
    object Home : BottomNavItem(
        HomeRoute,
        TranslationR.string.home,
        R.drawable.ic_bottom_home_small,
        "home"
    )

    object Dashboard : BottomNavItem(
        DashboardRoute,
        TranslationR.string.dashboard,
        R.drawable.ic_bottom_trends_small,
        "dashboard"
    )

    /**
     * Plus passes 0 as its title, and 0 is not a valid resource id. It is the only entry with
     * circleIcon set, so tapping it opens the main menu dialog route without switching tab.
     */
    object Plus : BottomNavItem(
        MainMenuDialogRoute,
        0,
        R.drawable.ic_add,
        "plus",
        circleIcon = true
    )

    object History : BottomNavItem(
        HistoryRoute,
        TranslationR.string.history,
        R.drawable.ic_bottom_history_small,
        "history"
    )

    object More : BottomNavItem(
        MoreRoute,
        TranslationR.string.more,
        R.drawable.ic_bottom_more_small,
        "more"
    )
}
