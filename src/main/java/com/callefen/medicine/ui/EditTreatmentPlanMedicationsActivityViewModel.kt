/*
 * Runs medication searches through the interactor, publishing screen state as a LiveData UiModel
 * and failures as one-off UiEvent.Error events. Each search first publishes a bare loading model,
 * cancels any running search and launches a new one in viewModelScope. On success that job
 * publishes the products with their query. On failure it sets the error flag and emits the
 * throwable. clearSearch cancels the pending job and publishes an empty, non-loading model.
 */
package com.callefen.medicine.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.medicine.model.Product
import com.callefen.medicine.repository.MedicationSelectInteractor
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditTreatmentPlanMedicationsActivityViewModel @Inject constructor(
    private val medicationSelectInteractor: MedicationSelectInteractor
) : ViewModel() {

    sealed class UiEvent {
        data class Error(val error: Throwable) : UiEvent()
    }

    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    data class UiModel(
        val loading: Boolean = false,
        val error: Boolean = false,
        val products: List<Product> = mutableListOf(),
        val searchString: String = ""
    )

    private val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    /**
     * Holds only the latest search, so the next search or clearSearch can cancel it.
     */
    private var searchJob: Job? = null

    fun searchMedications(productName: String) {
        // A fresh model also drops the previous products and search string, so the list empties
        // while the new query runs.
        publishUiModel.value = UiModel(loading = true)
        // Cancelling first keeps a slower, older response from overwriting the results of the
        // newer query.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                val data = medicationSelectInteractor.searchMedications(productName)
                publishUiModel.value = UiModel(loading = false, products = data.products, searchString = productName)
            } catch (e: CancellationException) {
                // Rethrowing lets a superseded search end quietly instead of falling into the
                // error branch below.
                throw e
            } catch (t: Throwable) {
                publishUiModel.value = UiModel(loading = false, error = true)
                publishUiEvent.emit(UiEvent.Error(t))
            }
        }
    }

    fun clearSearch() {
        searchJob?.cancel()
        // Cancelling here stops a search in flight from repopulating the list after it was
        // cleared.
        publishUiModel.value = UiModel(loading = false, products = mutableListOf())
    }

}
