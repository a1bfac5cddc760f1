/*
 * Maps the SDK's measurement source, shake or button, to the matching domain constant.
 */
package com.callefen.aoslib.data.mapper

import com.callefen.aos.sync.domain.model.InhalerMeasurementSource
import com.callefen.sdk.aos.device.AosMeasurementSource
import javax.inject.Inject

class InhalerMeasurementSourceMapper @Inject constructor() {
    /**
     * The when expression is exhaustive, so any new SDK constant must be mapped here before the
     * code compiles.
     */
    fun reverse(from: AosMeasurementSource): InhalerMeasurementSource {
        return when (from) {
            AosMeasurementSource.SHAKE -> InhalerMeasurementSource.SHAKE
            AosMeasurementSource.BUTTON -> InhalerMeasurementSource.BUTTON
        }
    }
}
