/*
 * Callback that is given each ByteData once it has been received.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.data.ByteData

fun interface ByteDataReceived {
    fun onDataReceived(data: ByteData)
}
