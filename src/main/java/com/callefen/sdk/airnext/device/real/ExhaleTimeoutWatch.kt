/*
 * Guards a forced exhale against a silent device by checking the seenActivity flag that
 * ExhaleStepMapper latches on READY or STARTED. If the calling coroutine is cancelled during
 * either delay, it stops before any write or emit.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.ExhaleEvent
import com.callefen.sdk.airnext.device.Firmware
import com.callefen.sdk.airnext.device.real.source.Ats2019Mode
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow

// Re-sends the forced exhale mode once, then reports a timeout if the device still shows no activity.
internal suspend fun watchExhaleTimeout(
    seenActivity: Ref.BooleanRef,
    ats: DeviceLogicAts2019,
    flow: MutableSharedFlow<ExhaleEvent>,
) {
    // The first check comes 5 s after the call.
    delay(5000)

    if (!seenActivity.element) {
        ats.controller.writeMode(Ats2019Mode.FORCE_EXHALE)

        Firmware.logEvent("Re-writing mode after mode '${Ats2019Mode.FORCE_EXHALE}' timed out")
    }

    // The second check comes 13 s after the call; activity seen at any time before it skips the
    // error.
    delay(8000)

    if (!seenActivity.element) {
        val event =
            ExhaleEvent.Error(
                TimeoutException(
                    "Timed out waiting for the device to do anything after sending '${Ats2019Mode.FORCE_EXHALE}' twice",
                ),
            )

        flow.emit(event)
    }
}
