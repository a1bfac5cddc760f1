/*
 * Returns a deferred action per batch instead of calling the listener, so the caller chooses when
 * samples arrive. Each run of the action delivers the whole batch again.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextFullLoopListener
import com.callefen.sdk.airnext.device.real.source.DataMode

internal class FullLoopDataReceivedHandler(private val listener: AirNextFullLoopListener) :
    (List<Float>, DataMode) -> () -> Unit {
    override fun invoke(floatData: List<Float>, mode: DataMode): () -> Unit =
        {
            floatData.forEach {
                listener.didReceiveFlow(it.toFloat())
            }
        }
}
