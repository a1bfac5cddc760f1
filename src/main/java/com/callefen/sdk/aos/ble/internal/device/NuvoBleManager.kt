/*
 * Extends the Nordic BleManager and keeps DeviceCapability objects keyed by characteristic UUID.
 * The GATT callback uses them in two steps: services are accepted only if every non-optional
 * capability finds its service, and then each capability's initialize runs. The read, write,
 * notification and bond helpers wrap library requests and enqueue them on the manager's queue.
 */
package com.callefen.sdk.aos.ble.internal.device

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Handler

import com.callefen.sdk.aos.ble.internal.capability.DeviceCapability

import java.util.UUID

import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.Request
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.callback.DataSentCallback
import no.nordicsemi.android.ble.data.Data

import timber.log.Timber

/**
 * Handles BLE communication with the device through its registered capabilities.
 */
class NuvoBleManager(context: Context, handler: Handler) : BleManager(context, handler) {

    private val capabilities: MutableMap<UUID, DeviceCapability> = mutableMapOf()

    fun removeTheBond(): Request {
        return super.removeBond()
    }

    fun createTheBond(onBonded: Runnable) {
        Timber.d("bond: creating")
        // onBonded runs only in the done callback, so it is not called when bonding fails.
        createBond().done {
            Timber.d("bond: done creating")
            onBonded.run()
        }.enqueue()
    }

    fun createTheInsecureBond(onBonded: Runnable) {
        Timber.d("bond: creating")
        createBondInsecure().done {
            Timber.d("bond: done creating")
            onBonded.run()
        }.enqueue()
    }

    fun addCapability(deviceCapability: DeviceCapability) {
        // A capability with an already registered UUID replaces the earlier one. Only capabilities
        // present when services are checked take part in that check and in initialize.
        capabilities[deviceCapability.characteristicUuid] = deviceCapability
    }

    fun enableNotifications(
        characteristic: BluetoothGattCharacteristic?,
        enabled: Boolean
    ) {

        if (enabled) {
            enableNotifications(characteristic).enqueue()
        } else {
            disableNotifications(characteristic).enqueue()
        }
    }

    fun setNotificationCallback(
        characteristic: BluetoothGattCharacteristic?, callback: DataReceivedCallback?
    ) {
        // This only attaches the callback and enqueues nothing. Notifications still need
        // enableNotifications, and a null callback throws a NullPointerException here.
        super.setNotificationCallback(characteristic).with(callback!!)
    }

    fun readCharacteristic(
        characteristic: BluetoothGattCharacteristic?, callback: DataReceivedCallback?
    ) {
        // A null callback throws here before the read is enqueued.
        super.readCharacteristic(characteristic).with(callback!!).enqueue()
    }

    fun writeCharacteristic(
        characteristic: BluetoothGattCharacteristic?,
        data: Data?, callback: DataSentCallback?
    ) {
        // With a null callback, no write is enqueued at all.
        if (callback != null) {
            super.writeCharacteristic(characteristic, data).with(callback).enqueue()
        }
    }

    override fun getGattCallback(): BleManagerGattCallback {
        return object : BleManagerGattCallback() {
            override fun initialize() {
                capabilities.values.forEach {
                    it.initialize()
                }
            }

            /**
             * An optional capability whose service is missing is ignored. With no capabilities
             * registered, the result is true.
             */
            override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
                capabilities.values.forEach {
                    if (!it.isServiceDiscovered(gatt) && !it.isOptional) {
                        return false
                    }
                }

                return true
            }

            override fun onServicesInvalidated() {
                Timber.d("onServicesInvalidated")
            }

            override fun onDeviceDisconnected() {}
        }
    }

    /**
     * Returning false keeps the GATT service cache after a disconnect instead of asking for it to
     * be cleared.
     */
    override fun shouldClearCacheWhenDisconnected(): Boolean {
        return false
    }
}
