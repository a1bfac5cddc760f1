package com.callefen.sdk.analysis.knuvocomp.api.input

import com.callefen.sdk.analysis.internal.models.Human
import com.callefen.sdk.analysis.knuvocomp.api.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.knuvocomp.core.toDomain

/**
 * Contains the patient info you want to analyse the session for.
 *
 * @property heightInCm contains the height of the patient in cm
 * @property ethnicity contains the ethnicity of the patient
 * @property age the age of the patient
 * @property sex the sex of the patient
 */
data class PatientInformation(
    val weightInKg: Double? = null,
    val heightInCm: Double,
    val ethnicity: Ethnicity,
    val age: Double,
    val sex: Sex
) {
    /**
     * Human takes its arguments positionally in a different order from this class (sex, height,
     * ethnicity, weight, age), so keep that order; a null weight is passed on unchanged.
     */
    internal fun toDomain() =
        Human(sex.toDomain(), heightInCm, ethnicity.toDomain(), weightInKg, age)
}
