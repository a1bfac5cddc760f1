/*
 * Formats a byte array as two-digit lowercase hex pairs joined by dashes, e.g. bytes 0x0A and 0xFF
 * become "0a-ff".
 */
package com.callefen.sdk.aos.ble.utils

import kotlin.jvm.JvmStatic

object Util {
    @JvmStatic
    fun ByteArray.toPrettyString(): String {
        return joinToString(separator = "-") {
            val str = Integer.toHexString(it.toInt() and 0xFF)
            if (str.length == 1) "0$str" else str
        }
    }
}
