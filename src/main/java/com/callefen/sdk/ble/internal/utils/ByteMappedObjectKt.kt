@file:JvmName("ByteMappedObjectKt")

package com.callefen.sdk.ble.internal.utils

fun bytesToInt(dataSource: ByteArray, location: Int, size: Int, littleEndian: Boolean, signed: Boolean = false): Int {
    // Masking with 0xFF stops a byte being sign-extended when it is widened to Int.
    var rv = (dataSource[location].toInt() and 0xFF)

    if (!littleEndian) {
        //big (high bits first) -> low bits last
        ((location + 1) until (location + size)).forEach {
            rv = (rv shl 8) or (dataSource[it].toInt() and 0xFF)
        }
    } else {
        //little (low bits first) -> high bits last
        ((location + 1) until (location + size)).forEach {
            // For example, little-endian bytes 0x34, 0x12 give 0x1234.
            rv = rv or (((dataSource[it].toInt() and 0xFF)) shl 8 * (it - location))
        }
    }

    // sign-extend into the unused high bytes when the value's sign bit is set
    if (signed && (rv and (1 shl 8 * size - 1)) > 0) {
        (0 until 4 - size).forEach {
            // The high bytes are filled from the top down. For example, size 2 value 0xFFFE
            // becomes 0xFFFFFFFE, which is -2.
            rv = rv or (255 shl (3 - it) * 8)
        }
    }

    return rv
}
