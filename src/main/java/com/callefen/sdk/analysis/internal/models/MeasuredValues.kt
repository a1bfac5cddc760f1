/*
 * Holds one serializable set of nullable measured results, plus back-extrapolation and index
 * fields that default to null. It lets callers read the measured Double results by a string key
 * that matches each property name.
 */
package com.callefen.sdk.analysis.internal.models

import com.callefen.sdk.analysis.knuvocomp.api.exceptions.ErrorHandlingException
import kotlinx.serialization.Serializable

/**
 * Under the library's default settings, the twenty-one properties with no default must be present
 * in input even when their value is null, while the four defaulted ones may be left out.
 */
@Serializable
internal data class MeasuredValues(
    val fvc_measured : Double?,
    val fev1_measured : Double?,
    val fev1fvc_measured : Double?,
    val pef_measured : Double?,
    val edi_measured : Double?,
    val fev05_measured : Double?,
    val fev075_measured : Double?,
    val fev075fvc_measured : Double?,
    val fev6_measured : Double?,
    val fef25_measured : Double?,
    val fef50_measured : Double?,
    val fef75_measured : Double?,
    val fef2575_measured : Double?,
    val pif_measured : Double?,
    val fiv1_measured : Double?,
    val fivc_measured : Double?,
    val fif50_measured : Double?,
    val fif50fef50_measured : Double?,
    val duration_exhale : Double?,
    val duration_inhale : Double?,
    val duration_total : Double?,
    val backextrapolated_start_index : Int? = null,
    val backextrapolated_start_time_in_s : Double? = null,
    val backextrapolated_volume_in_l : Double? = null,
    val pef_measured_index : Int? = null,
) {
    /**
     * Keys are compared exactly and case-sensitively. For example, "fev1_measured" returns that
     * property. A null result means the key is known but has no value, never that the key is
     * unknown.
     */
    fun getDoubleValue(propertyName: String): Double? {
        return when (propertyName) {
            "fvc_measured" -> fvc_measured
            "fev1_measured" -> fev1_measured
            "fev1fvc_measured" -> fev1fvc_measured
            "pef_measured" -> pef_measured
            "edi_measured" -> edi_measured
            "fev05_measured" -> fev05_measured
            "fev075_measured" -> fev075_measured
            "fev075fvc_measured" -> fev075fvc_measured
            "fev6_measured" -> fev6_measured
            "fef25_measured" -> fef25_measured
            "fef50_measured" -> fef50_measured
            "fef75_measured" -> fef75_measured
            "fef2575_measured" -> fef2575_measured
            "pif_measured" -> pif_measured
            "fiv1_measured" -> fiv1_measured
            "fivc_measured" -> fivc_measured
            "fif50_measured" -> fif50_measured
            "fif50fef50_measured" -> fif50fef50_measured
            else -> {
                // This branch also catches real properties that have no case here, such as
                // "duration_total" or "backextrapolated_volume_in_l", so they throw instead of
                // returning their value.
                throw ErrorHandlingException("propertyName=$propertyName does not exist")
            }
        }
    }

}
