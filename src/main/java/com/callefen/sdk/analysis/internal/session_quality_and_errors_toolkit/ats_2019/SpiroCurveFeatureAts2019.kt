/*
 * Describes one spirometry curve feature by its name, code, explanation and source text, plus
 * flags for its requirements and default error or warning status. The four required_*
 * acceptability and usability flags can also be read by field name through getBooleanValue.
 */
package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019

import com.callefen.sdk.analysis.knuvocomp.api.exceptions.ErrorHandlingException

//from the ATS 2019
data class SpiroCurveFeatureAts2019(
    val name: String,
    val code: String,
    val explanation: String,
    val source: String,
    val requires_owof: Boolean,
    val is_default_error: Boolean,
    val is_default_warning: Boolean,
    val required_fev1_acceptability: Boolean,
    val required_fvc_acceptability: Boolean,
    val required_fev1_usability: Boolean,
    val required_fvc_usability: Boolean,
    val is_combined: Boolean = false,
    val depends_on_previous: Boolean = false
) {
    /**
     * Lets callers choose the FEV1 or FVC acceptability or usability flag from a string. The name
     * must match a property name exactly.
     */
    @Throws(ErrorHandlingException::class)
    fun getBooleanValue(fieldName: String): Boolean {
        // Only the four required_* flags are mapped. For example, "required_fvc_usability" returns
        // that flag, while "is_combined" or "requires_owof" throws ErrorHandlingException.
        return when (fieldName) {
            "required_fev1_acceptability" -> this.required_fev1_acceptability
            "required_fvc_acceptability" -> this.required_fvc_acceptability
            "required_fev1_usability" -> this.required_fev1_usability
            "required_fvc_usability" -> this.required_fvc_usability
            else -> throw ErrorHandlingException("$fieldName not exist in SpiroCurveFeatureAts2019")
        }
    }
}
