/*
 * Fake service that groups several single fakes under one service UUID and passes each
 * characteristic lookup to the sub-server whose characteristic UUID matches.
 */
package com.callefen.sdk.airnext.device.test

import com.callefen.sdk.airnext.device.real.BleCharacteristic
import com.callefen.sdk.ble.internal.utils.ByteMappedObject
import java.util.UUID

internal open class FakeGroupBleServer(
    serviceUuid: UUID,
    private val subServers: List<FakeSingleBleServer<*>>
) : FakeSingleBleServer<ByteMappedObject>(
    characteristicUuid = UUID.fromString("43214321-1234-1234-1234-12341234123"),
    serviceUuid = serviceUuid
) {
    override fun getCharacteristic(key: UUID): BleCharacteristic? {
        // If several sub-servers match, the first in the list wins; if none match, the result is
        // null.
        return subServers.find { it.characteristicUuid == key }?.let { it.getCharacteristic(key) }
    }
}
