/*
 * Holds the bottom bar's selected tab and routes taps. A circle-icon item, only Plus here,
 * navigates normally and leaves the selection unchanged, while other items become selected and
 * navigate as tabs. Tab commands arriving from the shared navigator, whoever issued them, also
 * update the selection through the route lookup.
 */
package com.callefen.aria.feature.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.aria.feature.main.bottom.BottomNavItem
import com.callefen.aria.feature.main.bottom.BottomNavItems
import com.callefen.navigation.NavigationCommand
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MainNavViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
) : ViewModel() {

    val bottomRouteItems: List<BottomNavItem> = BottomNavItems.items
    /**
     * Starts on the first list item, Home.
     */
    private val _selectedItemState = MutableStateFlow(bottomRouteItems[0])
    val selectedItemState = _selectedItemState

    init {
        // Keep the selected tab in sync with tab navigation triggered elsewhere
        viewModelScope.launch {
            routeNavigator.command.collect { route ->
                if (route is NavigationCommand.Tab) {
                    // Routes not in the bar fall back to Home.
                    _selectedItemState.value = BottomNavItems.lookup(route.route)
                }
            }
        }
    }

    fun nav(item: BottomNavItem) {
        if (item.circleIcon) {
            routeNavigator.navigateTo(item.route)
        } else {
            _selectedItemState.value = item
            routeNavigator.navigateTab(item.route)
        }
    }
}
