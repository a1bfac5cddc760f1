/*
 * Computes a patient's predicted value for one observable from the chosen Gli2012 or Hankinson1999
 * toolkit. The age-based overload builds the matching toolkit from age, height, and domain-mapped
 * sex and ethnicity. It then asks that toolkit for the observable by its value string. The
 * birth-date overload turns the date into an age with dateOfBirthStringToAge and delegates to the
 * age-based one.
 */
package com.callefen.sdk.analysis.knuvocomp.core

import com.callefen.sdk.analysis.internal.dateOfBirthStringToAge
import com.callefen.sdk.analysis.internal.reference_values_toolkit.Gli2012ToolKit
import com.callefen.sdk.analysis.internal.reference_values_toolkit.Hankinson1999ToolKit
import com.callefen.sdk.analysis.knuvocomp.api.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.ObservableEntity
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.knuvocomp.api.enums.ToolKitType

internal object ToolKitProcessor {

    fun getPredictedValue(
        toolKitType: ToolKitType,
        patientAge: Double,
        patientHeight: Double,
        patientEthnicity: Ethnicity,
        patientSex: Sex,
        obsName: ObservableEntity
    ): Double? {
        // The when has no else branch, so adding a ToolKitType constant fails compilation until a
        // branch is written for it.
        return when (toolKitType) {
            ToolKitType.Gli2012 -> {
                // A fresh toolkit is built on every call; nothing is cached between calls.
                val referenceValuesToolkit = Gli2012ToolKit(
                    patientAge = patientAge,
                    patientSex = patientSex.toDomain(),
                    patientEthnicity = patientEthnicity.toDomain(),
                    patientHeight = patientHeight
                )
                // The toolkit receives the observable's value string, not the enum constant.
                referenceValuesToolkit.get_predicted_value(obsName = obsName.value)
            }

            ToolKitType.Hankinson1999 -> {
                val referenceValuesToolkit = Hankinson1999ToolKit(
                    patientAge = patientAge,
                    patientSex = patientSex.toDomain(),
                    patientEthnicity = patientEthnicity.toDomain(),
                    patientHeight = patientHeight
                )
                referenceValuesToolkit.get_predicted_value(obsName = obsName.value)
            }
        }
    }

    fun getPredictedValue(
        toolKitType: ToolKitType,
        patientBirthDate: String,
        patientHeight: Double,
        patientEthnicity: Ethnicity,
        patientSex: Sex,
        obsName: ObservableEntity
    ): Double? {
        // Age comes only from dateOfBirthStringToAge, so accepted date formats and failures on bad
        // strings are decided there.
        return getPredictedValue(
            toolKitType,
            dateOfBirthStringToAge(patientBirthDate),
            patientHeight,
            patientEthnicity,
            patientSex,
            obsName
        )
    }
}
