/*
 * Drives a data-entry screen. saveData either hands the values to the config's local action and
 * leaves at once, or runs the config's save in viewModelScope while stateUI marks the continue
 * button as loading. Both paths end by navigating up through routeNavigator, even when the save
 * throws.
 */
package com.callefen.action.patientdata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.action.patientdata.model.CurrentValues
import com.callefen.action.patientdata.ui.ActionUiFactory
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ActionViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    val factory: ActionUiFactory,
) : ViewModel() {

    private val _stateUI = MutableStateFlow(UiState())
    val stateUI: StateFlow<UiState> = _stateUI


    fun close(){
        routeNavigator.navigateUp()
    }

    /**
     * With saveToServer false, the values go only to tempAction and the screen closes
     * synchronously, without any loading state.
     */
    fun saveData(dataValues: CurrentValues, spec: ActionUiFactory.ActionUiConfig, saveToServer: Boolean) {
        if (saveToServer) {
            save(spec, dataValues)
            return
        }

        spec.tempAction(dataValues)
        close()
    }

    private fun save(spec: ActionUiFactory.ActionUiConfig, dataValues: CurrentValues) {
        viewModelScope.launch {
            try {
                // Loading is cleared on both outcomes, and the screen closes after a failure too,
                // once the error snackbar is shown.
                _stateUI.value = stateUI.value.copy(continueButtonLoading = true)

                spec.saveAction(dataValues)
                _stateUI.value = stateUI.value.copy(continueButtonLoading = false)
                close()
            } catch (e: Exception) {
                routeNavigator.showErrorSnackbar(e, spec.errorMessage)
                _stateUI.value = stateUI.value.copy(continueButtonLoading = false)
                close()
            }
        }
    }
}
