/*
 * Looks up GATT services by UUID on a connection. Each one found is wrapped in RealBleService; a
 * missing one gives null.
 */
package com.callefen.sdk.airnext.device.real

import android.bluetooth.BluetoothGatt
import java.util.UUID

class RealBleServiceFinder(private val gatt: BluetoothGatt) : BleServiceFinder {

    override fun getService(key: UUID): BleService? {
        return gatt.getService(key)?.let {
            RealBleService(it)
        }
    }
}
