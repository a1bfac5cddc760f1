/*
 * Holds one spirometry trial: measured and predicted values, flow and volume curves, a
 * SessionError status and an optional overwriting id, with defaults for every field.
 */
package com.callefen.aria.data.spirometry.model

import com.callefen.aria.data.spirometry.sessiongrading.validators.SessionError
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

data class SpirometryTest(
    val id: String = "",
    val FVC: Float = 0f,
    val FEV1: Float = 0f,
    val FEV1FVC: Float = 0f,
    val FVCpredicted: Float = 0f,
    val FEV1predicted: Float = 0f,
    val FEV1FVCpredicted: Float = 0f,
    val PEF: Float = 0f,
    val duration: Float = 0f,
    val rawFlowCurve: List<Double> = ArrayList(),
    val processedFlowCurve: List<Float> = ArrayList(),
    val volumeCurve: List<Float> = ArrayList(),
    val trialStatus: SessionError = SessionError.VALID,
    val overwrittenBy: String? = null,
    val statusMap: HashMap<String, Boolean> = HashMap(),
) : Serializable {
    /**
     * Recomputed on each read, never stored: FEV1 3.0 plus FVC 4.0 gives 7.0.
     */
    val RATING: Float
        get() = FEV1 + FVC
}
