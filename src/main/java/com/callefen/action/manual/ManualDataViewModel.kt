/*
 * Holds the state of a manual data entry screen and sends its edits and saves to the interactor.
 * Init starts mirroring the interactor's edit data into stateUI and stamps the current time. Edits
 * run as viewModelScope coroutines, so their writes reach the UI only through that mirror. Saving
 * sets the loading and success flags around the interactor call, then closes the screen.
 */
package com.callefen.action.manual

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.action.manual.model.ManualData
import com.callefen.action.patientdata.model.PatientData
import com.callefen.action.patientdata.nav.PatientDataRouteLookup
import com.callefen.navigation.RouteNavigator
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ManualDataViewModel
    @Inject
    constructor(
        private val routeNavigator: RouteNavigator,
        private val manualDataInteractor: ManualDataInteractor,
    ) : ViewModel() {
        data class UiModel(
            val loading: Boolean = false,
            val success: Boolean = false,
            val manualData: ManualData = ManualData(),
        )

        // Every write copies the current value, so fields that a writer does not set keep their
        // values.
        private val _stateUI = MutableStateFlow(UiModel())
        val stateUI: StateFlow<UiModel> = _stateUI

        init {
            viewModelScope.launch {
                manualDataInteractor.observeEditData.collect {
                    // Each emission replaces only the edit data, so loading and success are kept
                    // when the edit data changes, even during a save.
                    _stateUI.value = _stateUI.value.copy(manualData = it)
                }
            }
            // Sets the edit time to the moment this view model is created.
            updateTime(Date())
        }

        fun updateTime(date: Date) {
            viewModelScope.launch {
                manualDataInteractor.updateTime(date)
            }
        }

        // Called by the user and again after a successful save, so resetting the data twice must
        // be harmless.
        fun close() {
            routeNavigator.navigateUp()
            manualDataInteractor.resetManualData()
        }

        fun updateNotes(notes: String) {
            viewModelScope.launch {
                manualDataInteractor.updateNotes(notes)
            }
        }

        fun saveManualData() {
            viewModelScope.launch {
                try {
                    _stateUI.value = _stateUI.value.copy(loading = true)
                    // Saves the latest edit data mirrored from the interactor, not data held
                    // separately here.
                    manualDataInteractor.saveManualData(_stateUI.value.manualData)
                    manualDataInteractor.resetManualData()

                    _stateUI.value = _stateUI.value.copy(loading = false, success = true)

                    close()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // The edit data is not reset here, so the user's entries remain for another
                    // save attempt.
                    _stateUI.value = _stateUI.value.copy(loading = false, success = false)
                    routeNavigator.showErrorSnackbar(e, com.callefen.translation.R.string.could_not_save_data)
                }
            }
        }

        fun resetSelectedData(patientData: PatientData) {
            viewModelScope.launch {
                manualDataInteractor.resetSelectedData(patientData)
            }
        }

        fun navigate(patientData: PatientData){
            routeNavigator.navigateTo(PatientDataRouteLookup.routeFor(patientData,true))
        }
    }
