/*
 * Formats byte arrays as lowercase hex, two digits per byte, with or without dashes.
 */
package com.callefen.sdk.airnext.device.real.source

fun ByteArray.toPrettyString(): String {
    // Masking with 0xFF keeps negative bytes positive: bytes 0x0A, 0xFF give 0a-ff, and the
    // compressed form gives 0aff.
    return joinToString(separator = "-") { key ->
        Integer.toHexString(key.toInt().and(0xFF)).let { if (it.length == 1) "0$it" else it }
    }
}

fun ByteArray.toCompressedPrettyString(): String {
    return joinToString(separator = "") { key ->
        Integer.toHexString(key.toInt().and(0xFF)).let { if (it.length == 1) "0$it" else it }
    }
}
