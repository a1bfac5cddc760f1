package com.callefen.sdk.ble.scanner

import android.bluetooth.BluetoothDevice
import com.callefen.sdk.ble.device.CalleFenDevice
import com.callefen.sdk.ble.discovery.DeviceFactory
import timber.log.Timber
import java.util.WeakHashMap

/**
 * Given a bluetooth device, find out which if any of the handled type Nuvo devices that may actually be
 * This *should* allow us to keep track of our devices and their implementation detail in one place.
 */
class DeviceBuilder(private val factories: List<DeviceFactory>) {
    /**
     * Keys are held weakly, so an entry can drop out once its address string is no longer
     * referenced. A miss simply rebuilds the device.
     */
    private val cache = WeakHashMap<String, CalleFenDevice>()

    /**
     * A cache hit is returned before the name check, so a known address maps even if the name is
     * now null.
     */
    fun createDevice(
        device: BluetoothDevice,
    ): CalleFenDevice? =
        cache[device.address] ?: device
            .takeIf {
                // Devices that report no name are never offered to the factories.
                it.name != null
            }?.let { dev ->
                factories
                    .firstNotNullOfOrNull { it.createDevice(dev) }
                    .also {
                        it?.let {
                            Timber.d("mapped successfully ${device.name} at ${device.address}")
                            cache[device.address] = it
                        }
                    }
            }

    /**
     * Fake devices bypass the cache, so each call may return a new instance.
     */
    fun createFakeDevice(): CalleFenDevice? =
        factories
            .firstNotNullOfOrNull { it.createFakeDevice() }
            .also {
                it?.let {
                    Timber.d("mapped successfully")
                }
            }
}
