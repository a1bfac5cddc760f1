/*
 * Fake firmware version service whose lookup returns a fixed-value characteristic instead of the
 * inherited pushable one, so tests cannot send to it through getCharacteristic.
 */
package com.callefen.sdk.airnext.device.test

import com.callefen.sdk.airnext.device.data.FirmwareVersionEvent
import com.callefen.sdk.airnext.device.real.BleCharacteristic
import java.util.UUID

internal open class FakeFirmwareVersion : FakeSingleBleServer<FirmwareVersionEvent>(
    characteristicUuid = UUID.fromString("00001235-0000-1000-8000-00805F9B34FB"),
    serviceUuid = UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB")
) {
    override fun getCharacteristic(key: UUID): BleCharacteristic? = when (key) {
        // Each lookup builds a new event from two zero bytes.
        characteristicUuid -> FakeBleCharacterWithFixedData(FirmwareVersionEvent(ByteArray(2) { 0x00 }))
        else -> null
    }
}
