/*
 * Base fake service that holds one pushable characteristic under one UUID; tests call
 * characteristic.send, and the code under test finds it through getCharacteristic.
 */
package com.callefen.sdk.airnext.device.test

import com.callefen.sdk.airnext.device.real.BleCharacteristic
import com.callefen.sdk.airnext.device.real.BleService
import com.callefen.sdk.ble.internal.utils.ByteMappedObject
import java.util.UUID

internal open class FakeSingleBleServer<T : ByteMappedObject>(
    val characteristicUuid: UUID,
    val serviceUuid: UUID
) : BleService {
    val characteristic = FakeBleCharacteristic<T>()

    override fun getCharacteristic(key: UUID): BleCharacteristic? {
        // Returns the same instance for the matching UUID and null for any other.
        return characteristic.takeIf { characteristicUuid == key }
    }
}
