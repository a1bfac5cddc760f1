/*
 * Listener-based twin of FullLoopStepEventMapper that calls the matching listener method for the
 * same five steps. The result is Unit when a callback ran and null for any other step, so callers
 * can tell the two apart.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextFullLoopListener
import com.callefen.sdk.airnext.device.real.source.StatusStep

internal class FullLoopStepListener(private val listener: AirNextFullLoopListener) : (StatusStep) -> Unit? {
    override fun invoke(step: StatusStep): Unit? =
        when (step) {
            StatusStep.READY -> listener.measurementWaiting()
            StatusStep.STARTED -> listener.measurementDidStart()
            StatusStep.PROCESSING -> listener.measurementProcessing()
            StatusStep.INHALE_READY -> listener.measurementInhaleWaiting()
            StatusStep.INHALE_STARTED -> listener.measurementInhaleStarted()
            else -> null
        }
}
