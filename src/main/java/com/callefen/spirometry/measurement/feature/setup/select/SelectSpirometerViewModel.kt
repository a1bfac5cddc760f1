/*
 * Drives spirometer selection: showDevices mirrors the interactor's device set into state and
 * starts scanning, and onSelect saves the chosen address to the info store before calling back.
 * exit reads that same store, treating an empty address as no device chosen. All work runs in
 * viewModelScope and is cancelled when the view model is cleared.
 */
package com.callefen.spirometry.measurement.feature.setup.select

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.sdk.airnext.device.real.MacAddressAdjuster
import com.callefen.spirometry.measurement.airnext.device.ScannedBleDevice
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfo
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfoDataSourceInput
import com.callefen.spirometry.measurement.feature.common.DeviceSet
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SelectSpirometerViewModel @Inject constructor(
    private val interactor: SpirometryInteractor,
    private val info: SpirometerInfoDataSourceInput,
) : ViewModel() {

    /**
     * Starts as an empty DeviceSet rather than null, so observers have a value before the first
     * emission.
     */
    private val _state: MutableStateFlow<DeviceSet?> = MutableStateFlow(DeviceSet())
    val state: StateFlow<DeviceSet?> = _state

    private var devicesJob: Job? = null

    fun showDevices() {
        // Each call replaces the previous collector, so the device list is collected only once
        // at a time until the view model is cleared.
        devicesJob?.cancel()
        devicesJob = viewModelScope.launch {
            interactor.devices.collect {
                _state.value = it
            }
        }
        interactor.startScan()
    }

    fun exit() {
        viewModelScope.launch {
            val info = info.getInfo()
            // An empty saved address means no spirometer was chosen, so the session ends as not
            // completed without sending status; otherwise only the interactor is closed.
            if (info.address.isEmpty()) {
                interactor.exit(completed = false, sendStatus = false)
            } else {
                interactor.close()
            }
        }
    }

    fun close() {
        interactor.close()
    }

    fun onSelect(airNextDevice: ScannedBleDevice.DeviceWithSignal, onExit: () -> Unit) {
        viewModelScope.launch {
            val address =
                if (airNextDevice.isDfu) {
                    Timber.d("adjust dfu address ${airNextDevice.device.address}")
                    MacAddressAdjuster.offset(
                        airNextDevice.device.address,
                        -1,
                    )
                } else {
                    airNextDevice.device.address
                }
            Timber.d("save $address")
            info.setInfo(
                SpirometerInfo(
                    address = address,
                ),
            )
            // Runs only after setInfo returns, so the caller can rely on the address being saved.
            onExit()
        }
    }
}
