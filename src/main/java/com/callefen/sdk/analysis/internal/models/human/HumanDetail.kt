/*
 * Subject inputs with units in the field names; weight and BMI may be null, and BMI is never
 * computed here.
 */
package com.callefen.sdk.analysis.internal.models.human

import com.callefen.sdk.analysis.internal.models.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex

internal data class HumanDetail(
    val age: Double,
    val height_in_cm: Double,
    val weight_in_kg: Double?,
    val bmi: Double?,
    val ethnicity: Ethnicity,
    val sex: Sex,
)
