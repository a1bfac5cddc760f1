/*
 * Turns raw notification packets into DataEvent emissions on a shared flow, using control packets
 * to switch the mode applied to later data packets. receive launches one coroutine per packet. A
 * 20-byte packet that byteArraysAreEqual matches against either header only updates modeInt. Any
 * other packet is wrapped with the DataMode for the current modeInt and emitted. Data packets
 * therefore take whatever mode the last processed control packet wrote.
 */
package com.callefen.sdk.airnext.device.real.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class DataEventHandler(
    override val flow: MutableSharedFlow<DataEvent>,
    override val scope: CoroutineScope
) : Capability<DataEvent> {

    // Headers of control packets
    private val startPacketHeader = byteArrayOf(
        0xaa.toByte(),
        0xff.toByte(),
        0xa5.toByte(),
        0x5a.toByte(),
        0xff.toByte()
    )
    private val endPacketHeader = byteArrayOf(
        0x5a.toByte(),
        0xff.toByte(),
        0xa5.toByte(),
        0x5a.toByte(),
        0xff.toByte()
    )

    /**
     * Shared across the launched coroutines; if this id matches no DataMode id, fromId yields
     * UNKNOWN for data arriving before any control packet.
     */
    var modeInt = StatusStepAts2019.UNKNOWN.id

    override fun receive(data: ByteArray) {
        scope.launch {
            // Control packets set the mode used for the following data packets
            if (data.size == 20 &&
                (byteArraysAreEqual(data, startPacketHeader, 1, 5)
                        || byteArraysAreEqual(
                    data,
                    endPacketHeader,
                    1,
                    5
                ))
            ) {
                Timber.d("Control packet found: ${data.toPrettyString()}")
                // Byte 0 is sign-extended, so 0x04 gives 4 (FIRST_INHALE) while 0xaa gives -86,
                // which matches no mode and later maps to UNKNOWN.
                modeInt = data[0].toInt()
            } else {
                (DataMode.fromId(modeInt)).let { type ->
                    when (type) {
                        // Inhale data is scaled by -1
                        DataMode.FIRST_INHALE, DataMode.SECOND_INHALE ->
                            ByteArraySourcedDataEvent(
                                data,
                                type
                            ).floatData.map { it * -1 }
                                .let { flow.emit(FloatArraySourcedDataEvent(it, type)) }
                        else ->
                            flow.emit(
                                ByteArraySourcedDataEvent(
                                    data,
                                    DataMode.fromId(modeInt)
                                )
                            )
                    }
                }
            }
        }
    }
}
