/*
 * Holds a user profile as an immutable, serializable value: identity, height and weight in several
 * unit fields, contact details, diagnoses, medications, FVC target settings and best, predicted
 * and latest spirometry readings. Every field has a default, so a bare Profile() is a complete
 * empty instance. Full name, phone and formatted birthdate are computed on each read from the
 * stored strings. Changes go through copy helpers that return a new instance and leave the
 * receiver untouched.
 */
package com.callefen.aria.domain.model

import com.callefen.action.manual.model.HeightUnit
import com.callefen.action.manual.model.WeightUnit
import com.callefen.aria.data.spirometry.fvctarget.FvcTargetTypeActual
import com.callefen.aria.data.spirometry.fvctarget.FvcTargetTypePreferred
import com.callefen.aria.data.spirometry.model.SpirometryTest
import com.callefen.common.util.fromIsoShortBirthDate
import com.callefen.common.util.toAge
import com.callefen.common.util.VisibleDateFormats

import java.io.Serializable

data class Profile(
    val id: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val dateOfBirth: String = "",
    val sex: String = "",
    val ethnicity: String = "",
    val height: Int = 0,
    val heightInFeet: Double = 0.0,
    val heightInInch: Double = 0.0,
    val heightMeasurementUnit: HeightUnit = HeightUnit.CENTIMETER,
    val weight: Double = 0.0,
    val weightInLb: Double = 0.0,
    val weightMeasurementUnit: WeightUnit = WeightUnit.KILOGRAM,
    val geoHash: String = "",
    val diagnosis: List<String> = arrayListOf(),
    val predictedTest: SpirometryTest = SpirometryTest(),
    val providerCode: String = "",
    val phoneCountryCode: String = "",
    val phoneNumber: String = "",
    val medications: List<Medication> = arrayListOf(),
    val fvcTargetTypeActual: FvcTargetTypeActual = FvcTargetTypeActual.NO_LINE,
    val fvcTargetTypePreferred: FvcTargetTypePreferred = FvcTargetTypePreferred.DEFAULT,
    val fvcTargetValue: Float = 2.00F,
    val fvcBest: Float = 0.00F,
    val fev1Best: Float = 0.00F,
    val pefBest: Float = 0.00F,
    val fvcPredicted: Float = 0.00F,
    val fev1Predicted: Float = 0.00F,
    val pefPredicted: Float = 0.00F,
    val showCfQuestionnaireAlert: Boolean = false,
    val fitbitAccessToken: String = "",
    val fitbitRefreshToken: String = "",
    val personalNationalNumber: String = "",
    val geoHashLastSeen: String = "",
    val fvcLatest: Float = 0.00F,
    val fev1Latest: Float = 0.00F,
    val lastSessionDate: String = "",
) : Serializable {
    companion object {
        /**
         * Shared instance with every field at its default; because Profile is a data class,
         * comparing with EMPTY checks all fields.
         */
        val EMPTY = Profile()
    }

    // Each name part is added only when non-empty, so "Ann" and "Lee" give "Ann Lee", and both
    // empty give "".
    val fullName
        get() = buildString {
            if (firstName.isNotEmpty()) {
                append(firstName)
            }

            if (lastName.isNotEmpty()) {
                append(" ")
                append(lastName)
            }
        }

    // A plus sign goes before the country code with no separator, so "45" and "12345678" give
    // "+4512345678".
    val phone
        get() = buildString {
            if (phoneCountryCode.isNotEmpty()) {
                append("+")
                append(phoneCountryCode)
            }

            if (phoneNumber.isNotEmpty()) {
                append(phoneNumber)
            }
        }

    // Each copy helper replaces one field and keeps all the others.
    fun copyProviderCode(providerCode: String): Profile {
        return copy(providerCode = providerCode)
    }

    fun copyMedication(medications: List<Medication>): Profile {
        return copy(medications = medications)
    }

    fun copyFvcTargetPreferredType(fvcTargetTypePreferred: FvcTargetTypePreferred): Profile {
        return copy(fvcTargetTypePreferred = fvcTargetTypePreferred)
    }

    // An empty birthdate returns "" rather than being passed to the formatter.
    val prettyBirthdate
        get() = if (dateOfBirth.isNotEmpty()) {
            VisibleDateFormats.formatShort(dateOfBirth)
        } else {
            ""
        }

    // Parsed from dateOfBirth on every read rather than stored.
    val age
        get() = dateOfBirth.fromIsoShortBirthDate().toAge()
}
