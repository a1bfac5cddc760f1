/*
 * Translates a status step into a listener callback: READY calls measurementWaiting, STARTED calls
 * measurementDidStart and PROCESSING calls measurementProcessing.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextExhaleListener
import com.callefen.sdk.airnext.device.real.source.StatusStep

internal class ExhaleStatusListener(
    private val listener: AirNextExhaleListener
) : (StatusStep) -> Unit? {
    /**
     * Returns Unit after a callback and null for any other step, which tells the caller whether
     * the step was handled.
     */
    override fun invoke(step: StatusStep): Unit? {
        return when (step) {
            StatusStep.READY -> listener.measurementWaiting()
            StatusStep.STARTED -> listener.measurementDidStart()
            StatusStep.PROCESSING -> listener.measurementProcessing()
            else -> null
        }
    }
}
