/*
 * Backs the debug menu: it exposes the injected flag interactor and closes the menu by navigating
 * up.
 */
package com.callefen.aria.feature.debug

import androidx.lifecycle.ViewModel
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject

class DebugMenuUiViewModel
@Inject
constructor(
    private val routeNavigator: RouteNavigator,
    val flags: DebugFlagInteractor,
) : ViewModel() {
    fun exit() {
        routeNavigator.navigateUp()
    }
}
