/*
 * Keeps a spirometer connected for the settings screen and publishes its address, firmware,
 * connection flag and live battery level through a StateFlow. On creation it reuses the
 * repository's open link, or scans for the stored address until the device reports Ready. The
 * showRemove flag drives the remove dialog, and remove() tears down the device, the session and
 * the stored info in sequence.
 */
package com.callefen.spirometry.measurement.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.spirometry.measurement.airnext.SpirometerConnectionState
import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceRepository
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfoDataSourceInput
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class SpirometerSettingsViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val deviceRepository: SpirometerDeviceRepository,
    private val spirometryInteractor: SpirometryInteractor,
    private val infoDataSource: SpirometerInfoDataSourceInput
) : ViewModel() {

    /**
     * Starts empty, disconnected and with an unknown battery level until connect() fills it in.
     */
    private val _state = MutableStateFlow(UiState("", "", false, null))
    val state: StateFlow<UiState> = _state

    data class UiState(
        val address: String,
        val firmwareVersion: String,
        val connected: Boolean,
        val batteryLevel: Int?,
        val showRemove: Boolean = false,
    )

    /**
     * Connecting starts as soon as the ViewModel is created.
     */
    init {
        connect()
    }

    fun connect() {
        if (deviceRepository.connected) {
            Timber.d("connected")
            deviceConnected()
        } else {
            Timber.d("not connected, scan first")
            viewModelScope.launch {
                val address = infoDataSource.getInfo().address
                // Without a saved address there is nothing to scan for, so the screen leaves
                // instead of waiting.
                if (address.isEmpty()) {
                    Timber.e("device address is required")
                    back()
                    return@launch
                }
                Timber.d("start scan")

                // Suspends until the device reports that it is ready
                val state =
                    deviceRepository.scanAndConnect(infoDataSource.getInfo().address)
                        .first { it is SpirometerConnectionState.Ready }

                // This check narrows the type so batteryLevel can be read, since first() returns
                // only a Ready value here.
                if (state is SpirometerConnectionState.Ready) {
                    Timber.d("battery level is ${state.batteryLevel ?: "unknown"}")
                }
                Timber.d("scan complete")
                deviceConnected()
            }
        }
    }

    private fun deviceConnected() {
        val device = deviceRepository.device
        // The connected flag comes from whether the repository holds a device, and the battery
        // level stays null until the flow below emits.
        val initialState = UiState(
            device?.address ?: "",
            deviceRepository.firmwareVersion ?: "",
            device != null,
            null
        )
        Timber.d("initial state after connected $initialState")
        _state.value = initialState

        // This collector runs in viewModelScope, so it keeps updating the battery level until the
        // ViewModel is cleared, and copy() keeps the other fields.
        viewModelScope.launch {
            deviceRepository.device?.startBatteryLevel()?.collect {
                _state.value = _state.value.copy(batteryLevel = it)
            }
        }
    }

    fun back() {
        routeNavigator.navigateUp()
    }

    fun backAndStop() {
        spirometryInteractor.close()
    }

    fun backToScan() {
        spirometryInteractor.backToScan()
    }

    fun showRemove() {
        _state.value = _state.value.copy(showRemove = true)
    }

    fun removeDismissed() {
        _state.value = _state.value.copy(showRemove = false)
    }

    fun remove(closeAction: () -> Unit = {}) {
        viewModelScope.launch {
            Timber.d("remove device")
            // These steps run in order in one coroutine, so closeAction fires only after the
            // device is forgotten, the session is stopped and the stored info is reset.
            _state.value = _state.value.copy(showRemove = false)
            deviceRepository.forget()
            spirometryInteractor.stop()
            infoDataSource.resetInfo()
            closeAction()
        }
    }
}
