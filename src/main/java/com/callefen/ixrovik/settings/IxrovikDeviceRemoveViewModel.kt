/*
 * Drives the remove-device screen: removeDevice runs the interactor calls in viewModelScope,
 * publishes a loading flag through the StateFlow while they run, and on success pops navigation
 * back to the device-in-account list route.
 */
package com.callefen.ixrovik.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.ixrovik.R
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractor
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractorHolder
import kotlin.KotlinNullPointerException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class IxrovikDeviceRemoveViewModel(
    private val ixrovikSettingsInteractor: IxrovikSettingsInteractor = IxrovikSettingsInteractorHolder.instance,
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance
) : ViewModel() {

    /**
     * Resolved through input() on each access rather than captured once at construction.
     */
    private val routeNavigator get() = input().routeNavigator

    data class UiState(val loading: Boolean = false)

    private val publishUiState = MutableStateFlow(UiState())
    val observeUiState: StateFlow<UiState> = publishUiState

    fun removeDevice() {
        viewModelScope.launch {
            try {
                publishUiState.value = publishUiState.value.copy(loading = true)
                ixrovikSettingsInteractor.removeDevice()
                // Its result is discarded; it runs only after removeDevice returns without
                // throwing, and its failure is handled like a removal failure.
                ixrovikSettingsInteractor.getIxrovikDevices()
                back()
            } catch (e: KotlinNullPointerException) {
                Timber.d(e.message)
            } catch (e: Exception) {
                routeNavigator.showErrorSnackbar(e, R.string.could_not_remove_sensor)
            } finally {
                // Runs after success and after either catch branch, so the loading flag is cleared
                // in every one of these paths.
                publishUiState.value = publishUiState.value.copy(loading = false)
            }
        }
    }

    fun back() {
        routeNavigator.popTo(com.callefen.ixrovik.settings.IxrovikDeviceInAccountListRoute.route)
    }
}
