package com.callefen.sdk.airnext.device.real.source

import java.util.UUID

internal val AIRNEXT_SERVICE_UUID = UUID.fromString("00002000-0000-1000-8000-00805F9B34FB")

/**
 * Compares [totalBytes] bytes of [source], starting at [sourceStart], with the start of [comparison].
 */
internal fun byteArraysAreEqual(source: ByteArray, comparison: ByteArray, sourceStart:Int, totalBytes: Int):Boolean{

    // The end is inclusive, and totalBytes of zero returns true. It throws if either array is too
    // short for the range.
    for (i in sourceStart..sourceStart+totalBytes-1)
    {
        if (source[i] != comparison[i - sourceStart])
        {
            return false
        }
    }

    return true
}
