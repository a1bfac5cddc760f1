/*
 * Runs a medication picker screen. It loads medication names from the setup interactor when
 * createMode is set, or from the settings interactor otherwise, and wraps each name as an
 * InhalerMedication. Each entry is flagged as selected when it equals the device's current
 * medication, and the list is published through a StateFlow. Picking a medication saves it and
 * rebuilds the list. Outside create mode it also updates the device and navigates back. createMode
 * must be set before setMedications runs.
 */
package com.callefen.ixrovik.medication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.ixrovik.R
import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.nav.IxrovikRouteNavigator
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractor
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractorHolder
import com.callefen.ixrovik.setup.SetupInteractor
import com.callefen.ixrovik.setup.SetupInteractorHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MedicationSelectViewModel(
	private val input: IxrovikInputHolder = IxrovikInputHolder.instance,
	private val ixrovikSettingsInteractor: IxrovikSettingsInteractor = IxrovikSettingsInteractorHolder.instance,
	private val setupInteractor: SetupInteractor = SetupInteractorHolder.instance,
) : ViewModel() {
	/**
	 * Every update copies the current value, so fields that are not named keep their previous
	 * values.
	 */
	private val publishUiState = MutableStateFlow(UiModel())
	val observeUiState: StateFlow<UiModel> = publishUiState
	/**
	 * Decides the data source, the error handling and the navigation in the methods below.
	 */
	var createMode = false
	private var medicationsInit = listOf<InhalerMedication>()
	private var medicationsSorted = listOf<InhalerMedication>()

	init {
		// The screen starts in the loading state before setMedications is called.
		publishUiState.value = UiModel().copy(loading = true)
	}

	/**
	 * Resolved from input on every access rather than being cached.
	 */
	private val routeNavigator: IxrovikRouteNavigator
		get() = input.invoke().routeNavigator

	val an: IxrovikAnalyticsLogger
		get() = input.invoke().an

	data class UiModel(
		val medication: String = "",
		val loading: Boolean = false,
		val error: Boolean = false,
		val medications: List<InhalerMedication> = ArrayList(),
	)

	fun setMedications() {
		viewModelScope.launch {
			try {
				val medications = ArrayList<InhalerMedication>()
				publishUiState.value = publishUiState.value.copy(loading = true, error = false)
				val inhalerMedications = if (createMode) setupInteractor.getMedications() else ixrovikSettingsInteractor.getMedications()
				val currentDeviceMedication = ixrovikSettingsInteractor.selectedDeviceMedication
				for (med in inhalerMedications) {
					// The type stays empty, and every entry whose name equals
					// selectedDeviceMedication is marked selected.
					medications.add(InhalerMedication(med, "", med == currentDeviceMedication))
				}
				medicationsSorted = medications
				medicationsInit = medicationsSorted
				publishUiState.value = publishUiState.value.copy(loading = false, error = false, medications = medications)
			} catch (e: Exception) {
				publishUiState.value = publishUiState.value.copy(loading = false, error = true)
				routeNavigator.showErrorSnackbar(e, R.string.could_not_find_medication)
				// In settings mode a failed load leaves the screen. In create mode the screen
				// stays open with error set.
				if (!createMode) {
					back()
				}
			}
		}
	}

	fun back() {
		routeNavigator.navigateUp()
	}

	fun selectMedication(medication: String) {
		viewModelScope.launch {
			try {
				ixrovikSettingsInteractor.selectMedication(medication)
				ixrovikSettingsInteractor.updateMedication()
				val updatedMedications = ArrayList<InhalerMedication>()
				for (med in observeUiState.value.medications) {
					// Rebuilds the list so only the chosen name is marked. For example, with [A,
					// B] and B chosen, A becomes false and B becomes true.
					updatedMedications.add(InhalerMedication(med.name, "", med.name == medication))
				}
				// Loading stays true outside create mode, because the device update and navigation
				// still follow.
				publishUiState.value =
					observeUiState.value.copy(
						medication = medication,
						loading = !createMode,
						error = false,
						medications = updatedMedications
					)
				if (!createMode) {
					ixrovikSettingsInteractor.updateDevice()
					// Navigation is launched on the Main dispatcher.
					viewModelScope.launch(Dispatchers.Main) {
						routeNavigator.navigateUp()
					}
				}
			} catch (e: Exception) {
				publishUiState.value = observeUiState.value.copy(loading = false, error = true)
				routeNavigator.showErrorSnackbar(e, R.string.hailie_saving_error)
			}
		}
	}

	fun saveMedication(medication: String) {
		// Loading is set right away, before the coroutine starts.
		publishUiState.value = publishUiState.value.copy(loading = true)
		viewModelScope.launch {
			try {
				setupInteractor.complete(medication)
				publishUiState.value = publishUiState.value.copy(loading = false, error = false)
			} catch (e: Exception) {
				publishUiState.value = publishUiState.value.copy(loading = false, error = true)
				routeNavigator.showErrorSnackbar(e, R.string.hailie_saving_error)
			}
		}
	}

	data class InhalerMedication(
		val name: String,
		val type: String,
		val selected: Boolean,
	) {
		companion object {
			const val CUSTOM_MEDICINE = "custom_medicine"
		}
	}
}
