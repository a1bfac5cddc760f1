/*
 * Carries a result's measured values as a serializable data class in which every property is
 * nullable and defaults to null. The companion's fromDomain builds it from the internal model of
 * the same name by copying each field one to one under camelCase names. A missing domain object
 * yields an instance with every property null, so callers always receive a non-null object.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.testsValues

import kotlinx.serialization.Serializable

/**
 * The kotlinx plugin generates the serializer; with Json's default settings, properties still
 * equal to their null default are left out of the encoded output.
 */
@Serializable
data class MeasuredValues(
    val fvcMeasured: Double? = null,
    val fev1Measured: Double? = null,
    val fev1fvcMeasured: Double? = null,
    val pefMeasured: Double? = null,
    val ediMeasured: Double? = null,
    val fev05Measured: Double? = null,
    val fev075Measured: Double? = null,
    val fev075fvcMeasured: Double? = null,
    val fev6Measured: Double? = null,
    val fef25Measured: Double? = null,
    val fef50Measured: Double? = null,
    val fef75Measured: Double? = null,
    val fef2575Measured: Double? = null,
    val pifMeasured: Double? = null,
    val fiv1Measured: Double? = null,
    val fivcMeasured: Double? = null,
    val fif50Measured: Double? = null,
    val fif50fef50Measured: Double? = null,
    val durationExhale: Double? = null,
    val durationInhale: Double? = null,
    val durationTotal: Double? = null,
    val backExtrapolatedStartIndex: Int? = null,
    val backExtrapolatedStartTimeInS: Double? = null,
    val backExtrapolatedVolumeInL: Double? = null,
    val pefMeasuredIndex: Int? = null
) {
    companion object {
        /**
         * Internal, so it is usable only inside this module; a null domain argument is accepted
         * and still gives a non-null result.
         */
        internal fun fromDomain(domain: com.callefen.sdk.analysis.internal.models.MeasuredValues?): MeasuredValues {
            // Non-null input goes through let to the full mapping; null input short-circuits to
            // the elvis branch and returns MeasuredValues() with every field null.
            return domain?.let {
                // Named arguments pair each snake_case domain field with its camelCase property. A
                // field added to both classes but not listed here stays null without any error,
                // because every parameter has a default.
                MeasuredValues(
                    fvcMeasured = it.fvc_measured,
                    fev1Measured = it.fev1_measured,
                    fev1fvcMeasured = it.fev1fvc_measured,
                    pefMeasured = it.pef_measured,
                    ediMeasured = it.edi_measured,
                    fev05Measured = it.fev05_measured,
                    fev075Measured = it.fev075_measured,
                    fev075fvcMeasured = it.fev075fvc_measured,
                    fev6Measured = it.fev6_measured,
                    fef25Measured = it.fef25_measured,
                    fef50Measured = it.fef50_measured,
                    fef75Measured = it.fef75_measured,
                    fef2575Measured = it.fef2575_measured,
                    pifMeasured = it.pif_measured,
                    fiv1Measured = it.fiv1_measured,
                    fivcMeasured = it.fivc_measured,
                    fif50Measured = it.fif50_measured,
                    fif50fef50Measured = it.fif50fef50_measured,
                    durationExhale = it.duration_exhale,
                    durationInhale = it.duration_inhale,
                    durationTotal = it.duration_total,
                    backExtrapolatedStartIndex = it.backextrapolated_start_index,
                    backExtrapolatedStartTimeInS = it.backextrapolated_start_time_in_s,
                    backExtrapolatedVolumeInL = it.backextrapolated_volume_in_l,
                    pefMeasuredIndex = it.pef_measured_index
                )
            } ?: MeasuredValues()
        }
    }
}
