/*
 * Loads medication names through the interactor and exposes the screen state as an immutable
 * UiModel snapshot in LiveData, with failures also sent through an event emitter. getMedications,
 * highlightMedication and clearSearch all write the same LiveData, so the latest call wins.
 * highlightMedication keeps the loaded list and only changes searchString.
 */
package com.callefen.aos.ui.medicine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.aos.ui.medicine.interactor.InhalerMedicationSelectInteractor
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch

class InhalerMedicationSelectActivityViewModel @Inject constructor(
    private val medicationSelectInteractor: InhalerMedicationSelectInteractor
) : ViewModel() {

    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    private val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    fun getMedications() {
        // Replaces the whole model, so any earlier list and searchString are dropped while
        // loading.
        publishUiModel.value = UiModel(loading = true)
        viewModelScope.launch {
            try {
                val medications = mutableListOf<AosMedication>()
                val medicationNames = medicationSelectInteractor.getMedications()
                medicationNames.forEach {
                    // Names arrive as plain strings, and each one gets an empty type.
                    medications.add(AosMedication(it, ""))
                }
                publishUiModel.value = UiModel(loading = false, error = false, medications = medications)
            } catch (error: Throwable) {
                publishUiModel.value = UiModel(loading = false, error = true)
                // The error flag stays in the model, while the event carries the Throwable itself.
                publishUiEvent.emit(UiEvent.Error(error))
            }

        }
    }

    fun highlightMedication(medicationName: String) {
        publishUiModel.value = publishUiModel.value?.copy(searchString = medicationName)
    }

    fun clearSearch() {
        // Resets to defaults, which also clears the loaded medications, not just the search
        // string.
        publishUiModel.value = UiModel()
    }


    data class UiModel(
        val loading: Boolean = false,
        val error: Boolean = false,
        val medications: List<AosMedication> = mutableListOf(),
        val searchString: String = ""
    )


    data class AosMedication(val name: String, val type: String) {

        companion object {
            const val CUSTOM_MEDICINE = "custom_medicine"
        }
    }


    sealed class UiEvent {
        data class Error(val error: Throwable) : UiEvent()
    }


}
