/*
 * Maps device status steps to legacy full loop events for the flow-based path, covering both
 * exhale and inhale phases. Steps with no event, such as FINISHED, give null so callers can skip
 * them.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.LegacyFullLoopEvent
import com.callefen.sdk.airnext.device.real.source.StatusStep

internal object FullLoopStepEventMapper : (StatusStep) -> LegacyFullLoopEvent? {
    override fun invoke(step: StatusStep): LegacyFullLoopEvent? =
        when (step) {
            StatusStep.READY -> LegacyFullLoopEvent.ExhaleWaiting
            StatusStep.STARTED -> LegacyFullLoopEvent.ExhaleStarted
            StatusStep.PROCESSING -> LegacyFullLoopEvent.Processing
            StatusStep.INHALE_READY -> LegacyFullLoopEvent.InhaleWaiting
            StatusStep.INHALE_STARTED -> LegacyFullLoopEvent.InhaleStarted
            else -> null
        }
}
