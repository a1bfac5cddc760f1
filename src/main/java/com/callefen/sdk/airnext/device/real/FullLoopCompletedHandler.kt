/*
 * Listener-based counterpart of FullLoopCompletedEventMapper: builds the same AirNextFullLoopTest
 * from the calculated values and both sample lists, then hands it to measurementDidEnd instead of
 * emitting an event.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextFullLoopListener
import com.callefen.sdk.airnext.device.AirNextFullLoopTest
import com.callefen.sdk.airnext.device.real.source.CalculatedData

internal class FullLoopCompletedHandler(private val listener: AirNextFullLoopListener) :
    (CalculatedData, List<Float>, List<Float>) -> Unit {
    override fun invoke(
        calculatedData: CalculatedData,
        streamedData: List<Float>,
        processedData: List<Float>,
    ) {
        val test =
            AirNextFullLoopTest(
                calculatedData.fev1,
                calculatedData.fvc,
                calculatedData.pef,
                streamedData,
                processedData,
            )

        // The call is made directly, so the listener runs on whatever thread invokes this handler.
        listener.measurementDidEnd(test)
    }
}
