/*
 * Holds a serializable, public-facing snapshot of a person's age, height, optional weight and BMI,
 * ethnicity and sex, built from the internal human model by the companion factory.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.humanValues

import com.callefen.sdk.analysis.knuvocomp.api.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.knuvocomp.core.toApi
import kotlinx.serialization.Serializable

@Serializable
data class HumanDetail(
    val age: Double,
    val heightInCm: Double,
    val weightInKg: Double? = null,
    val bmi: Double? = null,
    val ethnicity: Ethnicity,
    val sex: Sex,
) {
    companion object {
        /**
         * Numeric fields pass through unchanged, so a null weight or BMI stays null; the two enums
         * are mapped to their API types through toApi.
         */
        internal fun fromDomain(domain: com.callefen.sdk.analysis.internal.models.human.HumanDetail): HumanDetail = HumanDetail(
            age = domain.age,
            heightInCm = domain.height_in_cm,
            weightInKg = domain.weight_in_kg,
            bmi = domain.bmi,
            ethnicity = domain.ethnicity.toApi(),
            sex = domain.sex.toApi(),
        )
    }
}
