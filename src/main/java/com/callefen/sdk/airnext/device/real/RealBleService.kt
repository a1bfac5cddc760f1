/*
 * Wraps a GATT service and looks up characteristics by UUID. Each one found is wrapped; a missing
 * one gives null.
 */
package com.callefen.sdk.airnext.device.real

import android.bluetooth.BluetoothGattService
import java.util.UUID

class RealBleService(private val service: BluetoothGattService) : BleService {

    override fun getCharacteristic(key: UUID): BleCharacteristic? {
        return service.getCharacteristic(key)?.let {
            RealBleCharacteristic(it)
        }
    }
}
