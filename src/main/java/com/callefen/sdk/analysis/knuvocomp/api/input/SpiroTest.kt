package com.callefen.sdk.analysis.knuvocomp.api.input

import com.callefen.sdk.analysis.internal.models.SpiroTestInput

/**
 * Type representing a complete spirometry test.
 *
 * @property pifMeasuredDevice Measured PIF (POS)
 * @property fvcMeasuredDevice Measured FVC (POS)
 * @property fiv1MeasuredDevice Measured FIV1 (POS)
 * @property pefMeasuredDevice Measured PEF (POS)
 * @property fev1MeasuredDevice Measured FEV1 (POS)
 * @property fivcMeasuredDevice Measured FIVC (POS)
 * @property forcedExhaleFlowArray Forced exhale flow array containing all the values that compose the raw flow array when patient performs an exhaled maneuver.
 * @property forcedInhaleFlowArray Forced inhale flow array
 * @property deepInhaleFlowArray Deep inhale flow array
 * @property overwrite allows to overwrite the calculated status (default: NULL)
 */
data class SpiroTest(
    val id: String? = null,
    val fev1MeasuredDevice: Double? = null,
    val fivcMeasuredDevice: Double? = null,
    val pefMeasuredDevice: Double? = null,
    val fvcMeasuredDevice: Double? = null,
    val fiv1MeasuredDevice: Double? = null,
    val pifMeasuredDevice: Double? = null,
    val deepInhaleFlowArray: List<Double>,
    val forcedExhaleFlowArray: List<Double>,
    val forcedInhaleFlowArray: List<Double>,
    val rawDeepInhaleFlowArray: List<Double> = listOf(),
    val rawForcedExhaleFlowArray: List<Double> = listOf(),
    val rawForcedInhaleFlowArray: List<Double> = listOf(),
    val overwrite: SpiroTestOverwrite? = null
) {

    companion object {
        /**
         * Missing flow arrays become empty lists. The raw arrays are not read and stay at their
         * empty defaults, so a test built here carries no raw data.
         */
        internal fun fromDomain(domain: SpiroTestInput): SpiroTest {
            return SpiroTest(
                id = domain.id,
                fev1MeasuredDevice = domain.fev1_measured_device,
                fivcMeasuredDevice = domain.fivc_measured_device,
                pefMeasuredDevice = domain.pef_measured_device,
                fvcMeasuredDevice = domain.fvc_measured_device,
                fiv1MeasuredDevice = domain.fiv1_measured_device,
                pifMeasuredDevice = domain.pif_measured_device,
                deepInhaleFlowArray = domain.deep_inhale_flow_array?.map { it } ?: listOf(),
                forcedExhaleFlowArray = domain.forced_exhale_flow_array?.map { it } ?: listOf(),
                forcedInhaleFlowArray = domain.forced_inhale_flow_array?.map { it } ?: listOf(),
                overwrite = domain.overwrite?.let { map ->
                    SpiroTestOverwrite.fromDomain(
                        map
                    )
                }
            )
        }
    }

    internal fun toDomain(): SpiroTestInput {
        return SpiroTestInput(
            id = id ?: "",
            forced_exhale_flow_array = forcedExhaleFlowArray.map { it },
            forced_inhale_flow_array = forcedInhaleFlowArray.map { it },
            deep_inhale_flow_array = deepInhaleFlowArray.map { it },
            fvc_measured_device = fvcMeasuredDevice,
            fev1_measured_device = fev1MeasuredDevice,
            pef_measured_device = pefMeasuredDevice,
            fivc_measured_device = fivcMeasuredDevice,
            fiv1_measured_device = fiv1MeasuredDevice,
            pif_measured_device = pifMeasuredDevice,
            overwrite = overwrite?.toDomain()
        )
    }
}
