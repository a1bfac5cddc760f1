/*
 * Packs the fev1, fvc and pef values from CalculatedData, together with the streamed and processed
 * sample lists, into an AirNextRegularTest and reports it through measurementDidEnd.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextExhaleListener
import com.callefen.sdk.airnext.device.AirNextRegularTest
import com.callefen.sdk.airnext.device.real.source.CalculatedData

internal class ExhaleCompletedHandler(
    private val listener: AirNextExhaleListener
) : (CalculatedData, List<Float>, List<Float>) -> Unit {
    override fun invoke(
        value: CalculatedData,
        streamedData: List<Float>,
        processedData: List<Float>
    ) {
        // The three values and two lists are passed by position, so their order here must match
        // the AirNextRegularTest constructor.
        val results = AirNextRegularTest(
            value.fev1,
            value.fvc,
            value.pef,
            streamedData,
            processedData
        )
        listener.measurementDidEnd(results)
    }
}
