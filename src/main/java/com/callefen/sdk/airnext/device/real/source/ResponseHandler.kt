/*
 * Turns incoming notification bytes into response events on a shared flow, launching one coroutine
 * per packet on the given scope. Ordinary responses are emitted as they arrive, while signature
 * pieces are held until four have come in and then merged into one 64-byte event.
 */
package com.callefen.sdk.airnext.device.real.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class ResponseHandler(
    override val flow: MutableSharedFlow<ResponseEvent>,
    override val scope: CoroutineScope
) : Capability<ResponseEvent> {

    private val accumulatedSignature: MutableList<PartialSignature> = mutableListOf()

    override fun receive(data: ByteArray) {
        scope.launch {
            // Partial signatures are collected and joined into a single complete signature.
            val responseEvent = PacketWithCommandId(data).toResponse() ?: return@launch
            if (responseEvent is PartialSignature) {
                accumulatedSignature.add(responseEvent)

                if (accumulatedSignature.size == 4) {
                    // Sorting by commandSequence makes arrival order irrelevant: the lowest
                    // sequence fills bytes 0–15, the next 16–31, and so on, using each piece's
                    // first 16 bytes.
                    accumulatedSignature.sortBy { it.commandSequence }
                    val payload = ByteArray(64)
                    var destPosition = 0
                    accumulatedSignature.forEach { packet ->
                        System.arraycopy(packet.payload, 0, payload, destPosition, 16)
                        destPosition += 16
                    }
                    // Clearing before emitting lets the next signature start from an empty list.
                    accumulatedSignature.clear()
                    flow.emit(CompleteSignature(payload))
                }

            } else
                flow.emit(responseEvent)
        }

    }
}
