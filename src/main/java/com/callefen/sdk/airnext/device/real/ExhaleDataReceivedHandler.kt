/*
 * Each call wraps the batch and the listener in an ExhaleFlowReceiver and returns it as an action
 * for the caller to run.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextExhaleListener
import com.callefen.sdk.airnext.device.real.source.DataMode

internal class ExhaleDataReceivedHandler(private val listener: AirNextExhaleListener) :
    (List<Float>, DataMode) -> () -> Unit {
    override fun invoke(floatData: List<Float>, mode: DataMode): () -> Unit =
        ExhaleFlowReceiver(floatData, listener)
}
