/*
 * Converts an internal MeasuredValues record into a serializable output object whose nullable
 * Double fields copy that record's snake_case properties one to one. The companion's fromDomain is
 * internal, so code outside the module only receives and serializes the result.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.bestMeasuredValues

import com.callefen.sdk.analysis.internal.models.MeasuredValues
import kotlinx.serialization.Serializable

/**
 * Every property has a null default, so kotlinx.serialization treats each key as optional:
 * decoding input that lacks a key leaves that field null instead of failing.
 */
@Serializable
data class BestMeasuredValueDetail(
    val fvcMeasured: Double? = null,
    val fev1Measured: Double? = null,
    val pefMeasured: Double? = null,
    val fev1fvcMeasured: Double? = null,
    val fev6Measured: Double? = null,
    val fev05Measured: Double? = null,
    val fev075Measured: Double? = null,
    val fev075fvcMeasured: Double? = null,
    val fef25Measured: Double? = null,
    val fef50Measured: Double? = null,
    val fef75Measured: Double? = null,
    val fef2575Measured: Double? = null,
    val ediMeasured: Double? = null,
    val durationExhale: Double? = null,
    val durationInhale: Double? = null,
    val durationTotal: Double? = null,
    val fivcMeasured: Double? = null,
    val pifMeasured: Double? = null,
    val fiv1Measured: Double? = null,
    val fif50Measured: Double? = null,
    val fif50fef50Measured: Double? = null
) {
    companion object {
        /**
         * Copies each value without conversion or range checks, so a null or odd value in the
         * record passes through unchanged.
         */
        internal fun fromDomain(domain: MeasuredValues?): BestMeasuredValueDetail {
            // A null record yields an instance with every field null, which is equal to one built
            // from a record whose values are all null.
            if (domain == null) return BestMeasuredValueDetail()

            // Named arguments tie each field to its source property even if the constructor's
            // parameter order changes.
            return BestMeasuredValueDetail(
                fvcMeasured = domain.fvc_measured,
                fev1Measured = domain.fev1_measured,
                pefMeasured = domain.pef_measured,
                fev1fvcMeasured = domain.fev1fvc_measured,
                fev6Measured = domain.fev6_measured,
                fev05Measured = domain.fev05_measured,
                fev075Measured = domain.fev075_measured,
                fev075fvcMeasured = domain.fev075fvc_measured,
                fef25Measured = domain.fef25_measured,
                fef50Measured = domain.fef50_measured,
                fef75Measured = domain.fef75_measured,
                fef2575Measured = domain.fef2575_measured,
                ediMeasured = domain.edi_measured,
                durationExhale = domain.duration_exhale,
                durationInhale = domain.duration_inhale,
                durationTotal = domain.duration_total,
                fivcMeasured = domain.fivc_measured,
                pifMeasured = domain.pif_measured,
                fiv1Measured = domain.fiv1_measured,
                fif50Measured = domain.fif50_measured,
                fif50fef50Measured = domain.fif50fef50_measured
            )
        }
    }
}
