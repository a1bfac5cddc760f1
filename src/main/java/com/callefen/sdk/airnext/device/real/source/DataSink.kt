/*
 * Receiving end for raw byte packets, taking each one through receive.
 */
package com.callefen.sdk.airnext.device.real.source

interface DataSink {

    fun receive(data: ByteArray)

}
