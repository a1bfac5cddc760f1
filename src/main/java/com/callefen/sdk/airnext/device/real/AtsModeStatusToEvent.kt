/*
 * Maps a device status step to a tidal event: READY gives Waiting, STARTED gives Started, and
 * every other step gives null.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AtsEvent
import com.callefen.sdk.airnext.device.real.source.StatusStep

internal object AtsModeStatusToEvent : (StatusStep) -> AtsEvent? {
    override fun invoke(step: StatusStep): AtsEvent? {
        return when (step) {
            StatusStep.READY -> AtsEvent.TidalEvent.Waiting
            StatusStep.STARTED -> AtsEvent.TidalEvent.Started
            else -> null
        }
    }
}
