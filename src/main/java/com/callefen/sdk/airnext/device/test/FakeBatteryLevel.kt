/*
 * Fake battery level service with one BatteryLevelEvent characteristic; looking up any other
 * characteristic UUID returns null.
 */
package com.callefen.sdk.airnext.device.test

import com.callefen.sdk.airnext.device.data.BatteryLevelEvent
import java.util.UUID

internal open class FakeBatteryLevel : FakeSingleBleServer<BatteryLevelEvent>(
    characteristicUuid = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb"),
    serviceUuid = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB")
)
