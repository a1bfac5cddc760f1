/*
 * Runs a BLE scan through the device source and publishes what it finds as a StateFlow of
 * DeviceSet, built from an OrderedSet given each device's signal as its ordering function. scan()
 * launches one collector in the caller's scope that republishes the set on each device, and stop()
 * resets the set and cancels that collector. Observers see an empty set after a reset and null
 * after an error or timeout.
 */
package com.callefen.spirometry.measurement.feature.common

import com.callefen.spirometry.measurement.airnext.device.ScannedBleDevice
import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SpirometerScanner(private val deviceRepo: SpirometerDeviceDataSource) {

    /**
     * Starts as a bare Job so the first scan() has a job to cancel without a null check.
     */
    private var scanJob: Job = Job()

    private var deviceCollection =
        OrderedSet<ScannedBleDevice.DeviceWithSignal>(
            orderFun = { it.signal },
        )

    private val _devices = MutableStateFlow<DeviceSet?>(DeviceSet())
    val devices: StateFlow<DeviceSet?>
        get() = _devices

    fun scan(scope: CoroutineScope) {
        // Cancelling first keeps an earlier collector from writing into the new collection.
        scanJob.cancel()
        clearDevices()

        scanJob = scope.launch {
            Timber.d("start scan")
            deviceRepo.scan()
                .collect { device ->
                    when (device) {
                        is ScannedBleDevice.DeviceWithSignal -> {
                            deviceCollection.add(device)
                            _devices.value = DeviceSet(deviceCollection.asList())
                        }
                        is ScannedBleDevice.Error -> {
                            stop()
                            // This still runs after stop() cancels this coroutine, because
                            // assigning a value does not suspend, so it replaces stop()'s empty
                            // set with null.
                            _devices.value = null
                        }

                        is ScannedBleDevice.Timeout -> {
                            stop()
                            _devices.value = null
                        }

                        else -> { /* no-op */ }
                    }
                }
        }
    }

    private fun clearDevices() {
        deviceCollection = OrderedSet<ScannedBleDevice.DeviceWithSignal>(
            orderFun = { it.signal },
        )
        _devices.value = DeviceSet()
    }

    fun stop() {
        clearDevices()
        scanJob.cancel()
    }
}
