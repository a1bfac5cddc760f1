/*
 * Backs the exit-test screen by deciding once whether to offer another test and by forwarding the
 * user's choices. Adding a test and saving-and-quitting go to SpirometryInteractor, while going
 * back pops the navigation stack through RouteNavigator. The screen only reads the exposed state
 * flow.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.lifecycle.ViewModel

import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import com.callefen.spirometry.measurement.feature.result.calc.NextAction
import com.callefen.spirometry.measurement.feature.result.calc.SpirometryTestInterpreter
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.navigation.RouteNavigator

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class ExitTestViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val spirometryInteractor: SpirometryInteractor,
    spirometryCalcInterpreter: SpirometryTestInterpreter,
    holder: SpirometryInputHolder
) : ViewModel() {

    /**
     * The state is computed once at construction and never reassigned here, so later changes to
     * the input parameters or next action do not update the flag.
     */
    private val _state = MutableStateFlow(
        ExitTestViewState(
            // Hide add test if adding a test is hidden in SpirometryParameters from SpirometryInput
            showAddTest = if (holder.spirometryInput.parameters.showAddTestButton)
                when (spirometryCalcInterpreter.nextAction) {
                    // DONE_ONLY hides the button; every other action shows it, if the
                    // parameter allows.
                    NextAction.DONE_ONLY -> false
                    else -> true
                }
            else false
        )
    )
    val state: StateFlow<ExitTestViewState> = _state

    /**
     * Delegates directly to the interactor; the view model keeps no state of its own about the
     * added test.
     */
    fun addTest() {
        spirometryInteractor.addTest()
    }

    fun saveAndQuit() {
        spirometryInteractor.exit()
    }

    /**
     * Only back navigation goes through RouteNavigator; the other two actions leave navigation to
     * the interactor.
     */
    fun back() {
        routeNavigator.navigateUp()
    }
}
