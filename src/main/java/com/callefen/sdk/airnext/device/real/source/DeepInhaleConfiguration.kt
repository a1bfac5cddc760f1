/*
 * Maps three one-byte integer fields onto a byte array starting at offset, with featureControl
 * defaulting to 3.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class DeepInhaleConfiguration(bytes: ByteArray, offset: Int = 0) :
    ByteMappedObject(bytes, offset) {
    var peakFlowVariation by bytesAsInt(1)// 1 byte
    var sumFlowVariation by bytesAsInt(1)// 1 byte
    var featureControl by bytesAsInt(1, default = 3)// 1 byte
}
