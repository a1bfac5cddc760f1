/*
 * Injected view model that passes back presses to the route navigator's navigateUp.
 */
package com.callefen.spirometry.measurement.feature.common

import androidx.lifecycle.ViewModel
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import javax.inject.Inject

class NavViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator
) : ViewModel() {

    fun onBack() {
        routeNavigator.navigateUp()
    }
}
