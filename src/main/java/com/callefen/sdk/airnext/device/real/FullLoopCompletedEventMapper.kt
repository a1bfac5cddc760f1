/*
 * Builds the completion event for the flow-based full loop path. It passes the calculated fev1,
 * fvc and pef, then the streamed and processed sample lists, in that argument order.
 * FullLoopCompletedHandler builds the same test for listener callers.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextFullLoopTest
import com.callefen.sdk.airnext.device.LegacyFullLoopEvent
import com.callefen.sdk.airnext.device.real.source.CalculatedData

internal object FullLoopCompletedEventMapper : (CalculatedData, List<Float>, List<Float>) -> LegacyFullLoopEvent.Completed {
    override fun invoke(
        calculatedData: CalculatedData,
        streamedData: List<Float>,
        processedData: List<Float>,
    ): LegacyFullLoopEvent.Completed =
        LegacyFullLoopEvent.Completed(
            AirNextFullLoopTest(
                calculatedData.fev1,
                calculatedData.fvc,
                calculatedData.pef,
                streamedData,
                processedData,
            ),
        )
}
