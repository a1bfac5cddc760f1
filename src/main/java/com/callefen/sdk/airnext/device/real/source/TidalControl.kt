/*
 * Reads tidal limits min and max, then a variation field, from a byte array starting at an
 * optional offset.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class TidalControl(bytes: ByteArray, offset: Int = 0) :
    ByteMappedObject(bytes, offset) {
    var min: Int by bytesAsInt(2)
    var max: Int by bytesAsInt(2)
    var variation: Int by bytesAsInt(1)
}
