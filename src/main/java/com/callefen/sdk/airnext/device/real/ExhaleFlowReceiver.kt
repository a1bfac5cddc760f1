/*
 * When invoked, passes each captured flow sample to the listener's didReceiveFlow, one call per
 * value, in list order.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextExhaleListener

internal class ExhaleFlowReceiver(
    private val floatData: List<Float>,
    private val listener: AirNextExhaleListener
) : () -> Unit {
    override fun invoke() {
        floatData.forEach {
            listener.didReceiveFlow(it)
        }
    }
}
