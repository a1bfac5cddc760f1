/*
 * Fake firmware state characteristic that uses the same service UUID as the mode, processed data,
 * raw data and firmware version fakes.
 */
package com.callefen.sdk.airnext.device.test

import com.callefen.sdk.airnext.device.data.FirmwareStateEvent
import java.util.UUID

internal open class FakeFirmwareState : FakeSingleBleServer<FirmwareStateEvent>(
    characteristicUuid = UUID.fromString("00001237-0000-1000-8000-00805F9B34FB"),
    serviceUuid = UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB")
)
