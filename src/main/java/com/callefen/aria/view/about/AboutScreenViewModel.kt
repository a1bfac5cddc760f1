/*
 * Reports whether a spirometer device address is stored, and opens the enter-code route from
 * easter-egg clicks once EventsWithinTime signals it.
 */
package com.callefen.aria.view.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.common.util.EventsWithinTime
import com.callefen.hub.entercode.EnterCodeRoute
import com.callefen.navigation.RouteNavigator
import com.callefen.spirometrylib.input.WritableParams
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class AboutScreenViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val writableParams: WritableParams
) : ViewModel() {

    private val events = EventsWithinTime()

    /**
     * replay = 1 keeps the last result, so a collector that subscribes after checkIfHaveSpirometer
     * has run still receives it.
     */
    private val _hasSpirometer = MutableSharedFlow<Boolean>(replay = 1)
    val hasSpirometer: SharedFlow<Boolean> = _hasSpirometer

    fun checkIfHaveSpirometer() {
        viewModelScope.launch {
            _hasSpirometer.emit(writableParams.deviceAddress.get().isNotEmpty())
        }
    }

    fun onClickEasterEgg() {
        // Navigation happens only on clicks for which events.event() returns true; all other
        // clicks are ignored.
        if (events.event()) {
            routeNavigator.navigateTo(EnterCodeRoute)
        }
    }
}
