/*
 * Queues outgoing packets, which a polling loop started by cleanQueue hands to sendData one at a
 * time in arrival order. Sends are spaced more than 3000 ms apart. The loop checks every 50 ms, so
 * a packet leaves within about 50 ms of the gap elapsing. Nothing is sent until cleanQueue is
 * called.
 */
package com.callefen.sdk.airnext.device.real.source

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private class EventQueueManager(
    private val scope: CoroutineScope,
    private val flow: Flow<AckPacket>,
    private val sendData: (ByteArray) -> Unit
) {

    companion object {
        private const val TIME_BETWEEN_SENDS = 3000L
    }

    private var lastSentPacket: ByteArray? = null
    private var lastTransmissionTime: Long = 0
    private val actionQueue: MutableList<ByteArray> = mutableListOf()
    private val queueId = AtomicInteger(0)

    fun send(data: ByteArray) {
        actionQueue.add(data)
    }

    fun cleanQueue() {
        scope.launch {
            while (true) {
                if (actionQueue.isNotEmpty()) {
                    // lastTransmissionTime starts at 0, so the first queued packet goes out on the
                    // first pass.
                    if (System.currentTimeMillis() - lastTransmissionTime > TIME_BETWEEN_SENDS) {
                        val action = actionQueue.removeFirst()
                        lastSentPacket = action
                        sendData(action)
                        lastTransmissionTime = System.currentTimeMillis()
                    }
                }

                delay(50)
            }
        }
    }

}
