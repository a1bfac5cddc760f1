/*
 * Fake mode characteristic that carries untyped ByteMappedObject values and can only be found by
 * its own characteristic UUID.
 */
package com.callefen.sdk.airnext.device.test

import com.callefen.sdk.ble.internal.utils.ByteMappedObject
import java.util.UUID

internal open class FakeMode : FakeSingleBleServer<ByteMappedObject>(
    characteristicUuid = UUID.fromString("00001236-0000-1000-8000-00805F9B34FB"),
    serviceUuid = UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB")
)
