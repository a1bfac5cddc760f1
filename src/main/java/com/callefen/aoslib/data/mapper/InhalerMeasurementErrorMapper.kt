/*
 * Translates the SDK's measurement error enum to the domain enum one constant at a time. A session
 * with no error stays null instead of being forced into a constant.
 */
package com.callefen.aoslib.data.mapper

import com.callefen.aos.sync.domain.model.InhalerMeasurementError
import com.callefen.sdk.aos.device.AosMeasurementError
import javax.inject.Inject

class InhalerMeasurementErrorMapper @Inject constructor() {

    /**
     * The when expression covers every SDK constant plus null, so adding an SDK constant stops
     * compilation until a branch is added here.
     */
    fun reverse(from: AosMeasurementError?): InhalerMeasurementError? {
        return when (from) {
            AosMeasurementError.NO_PRESS -> InhalerMeasurementError.NO_PRESS
            AosMeasurementError.PRESS_START_END_COUNT_MISMATCH -> InhalerMeasurementError.PRESS_START_END_COUNT_MISMATCH
            AosMeasurementError.SIGNAL_END_BEFORE_START -> InhalerMeasurementError.SIGNAL_END_BEFORE_START
            AosMeasurementError.SIGNAL_START_END_MISSING -> InhalerMeasurementError.SIGNAL_START_END_MISSING
            null -> null
        }
    }

}
