/*
 * Holds the screen state for a permission prompt. The state starts at NEED_PERMISSION and is
 * exposed read-only as a StateFlow. clickContinue switches it to REQUEST_LOCATION, while back and
 * backDone pop one or two destinations through the injected RouteNavigator.
 */
package com.callefen.aria.feature.forcedpermission

import androidx.lifecycle.ViewModel
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ForcePermissionsViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
) : ViewModel() {

    private val statePublish = MutableStateFlow(
        UiState.NEED_PERMISSION
    )
    val eventStateObserve: StateFlow<UiState> = statePublish




    fun clickContinue() {
        statePublish.value = UiState.REQUEST_LOCATION

    }


    fun back() {
        routeNavigator.navigateUp()
    }


    fun backDone() {
        routeNavigator.navigateUpTwice()
    }

    enum class UiState {
        NEED_PERMISSION,
        REQUEST_LOCATION,
    }
}
