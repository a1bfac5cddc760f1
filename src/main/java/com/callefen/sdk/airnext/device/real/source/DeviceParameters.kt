/*
 * Views a 26-byte buffer as a 21-byte tidal block, a 3-byte inhale block and a 2-byte
 * btpsCorrectionFactor defaulting to 1000; 21 + 3 + 2 = 26.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class DeviceParameters(data: ByteArray = ByteArray(26)) : ByteMappedObject(
    data = data
) {
    val tidal by bytesAsObject(21) { bytes, offset -> TidalStabilityConfiguration(bytes, offset) }

    val inhale by bytesAsObject(3) { bytes, offset -> DeepInhaleConfiguration(bytes, offset) }

    var btpsCorrectionFactor by bytesAsInt(2, default = 1000)

}
