/*
 * Derives predicted and lower-limit-of-normal values for named observables from a quadratic in age
 * and height, with coefficients chosen by age group, sex and ethnicity. The constructor takes each
 * input from the Human when one is given, else from the matching patient parameter. It flags the
 * instance when height or age is out of range and loads the coefficient map once.
 * get_predicted_value and get_lln then read that map, returning null for flagged inputs or for
 * results that are zero or negative.
 */
package com.callefen.sdk.analysis.internal.reference_values_toolkit

import com.callefen.sdk.analysis.internal.HANKINSON_1999_COLUMNS
import com.callefen.sdk.analysis.internal.OBSERVABLE_NAME_ALLOWED_FOR_HANKINSON_1999
import com.callefen.sdk.analysis.internal.load_predicted_vals_hankinson
import com.callefen.sdk.analysis.internal.models.Human
import com.callefen.sdk.analysis.internal.models.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities.Hankinson1999
import com.callefen.sdk.analysis.internal.utilities.round

import io.github.aakira.napier.Napier

import kotlin.math.pow

/**
 * Human fields take precedence over the patient* parameters; age, sex and ethnicity must come from
 * one of them or construction throws IllegalArgumentException.
 */
internal class Hankinson1999ToolKit(
    val human: Human? = null,
    val patientAge: Double? = null,
    val patientSex: Sex? = null,
    val patientEthnicity: Ethnicity? = null,
    val patientHeight: Double? = null,
) : ToolKit() {
    val hankinson_columns = HANKINSON_1999_COLUMNS
    /**
     * Set by init when height or age is out of range; once true, both value getters return null
     * and the lookup map is never loaded.
     */
    var input_outside_threshold = false
    var height: Double = 0.0
    var age: Double = 0.0
    var sex: Sex
    var ethnicity: Ethnicity
    /**
     * Either "young" or "old"; passed to load_predicted_vals_hankinson with sex and ethnicity to
     * select the coefficients.
     */
    var age_old_young: String
    var hankinson_lookup: Map<String, Hankinson1999>?

    init {
        // A missing height becomes 0.0, which fails the lower bound below, so no height means null
        // values rather than an exception.
        height =
            round(
                human?.heightInCm ?: patientHeight ?: 0.0, 2
            )
        // Bounds are exclusive, so heights of exactly 50.0 and 240.0 are accepted.
        if (height < 50.0) {
            Napier.d { "Height < MIN_HEIGHT, predicted values will be returned as None." }
            input_outside_threshold = true
        }
        if (height > 240.0) {
            Napier.d { "Height > MIN_HEIGHT, predicted values will be returned as None." }
            input_outside_threshold = true
        }

        // The age bounds below likewise accept exactly 8.0 and 80.0.
        age = human?.age ?: (patientAge ?: throw IllegalArgumentException("patientAge is null"))

        if (age < 8.0) {
            input_outside_threshold = true
            Napier.d { "Age smaller than MIN AGE, predicted values will be returned as None." }
        }
        if (age > 80.0) {
            input_outside_threshold = true
            Napier.d { "Age larger than MAX AGE, predicted values will be returned as None." }
        }
        sex = human?.sex ?: (patientSex
            ?: throw IllegalArgumentException("patientSex is null"))
        ethnicity = human?.ethnicity ?: (patientEthnicity
            ?: throw IllegalArgumentException("patientEthnicity is null"))

        // These ethnicities are looked up with the Mexican-American coefficients
        if (ethnicity in arrayOf(
                Ethnicity.OTHER,
                Ethnicity.SOUTH_EAST_ASIAN,
                Ethnicity.NORTH_EAST_ASIAN,
                Ethnicity.MEXICAN_AMERICAN
            )
        ) {
            ethnicity = Ethnicity.MEXICAN_AMERICAN
        }

        // Males stay in the young group longer: a 19-year-old male is "young" (19 < 20), while a
        // 19-year-old female is "old" (19 >= 18).
        val young_threshold = if (sex == Sex.MALE) 20f else 18f

        age_old_young = if (age < young_threshold) "young" else "old"

        // Null exactly when input_outside_threshold is set, so the getters treat a null map past
        // that check as an illegal state.
        hankinson_lookup = if (input_outside_threshold) null
        else load_predicted_vals_hankinson(
            age_old_young,
            sex,
            ethnicity
        )
    }

    /**
     * obsName goes through parse_observable_name_for_toolkit with the allowed-name list before the
     * threshold check, so parsing runs even when the result will be null.
     */
    override fun get_predicted_value(obsName: String): Double? {
        val observableWithoutUnit = parse_observable_name_for_toolkit(
            obsName,
            OBSERVABLE_NAME_ALLOWED_FOR_HANKINSON_1999
        )

        return if (input_outside_threshold) null
        else {
            val hankinson_lookup = hankinson_lookup ?: throw IllegalStateException("hankinson_lookup has not been initialized")
            val predicted = get_predicted_value_score(
                hankinson_lookup = hankinson_lookup,
                obs_name = observableWithoutUnit,
                height = height,
                age = age
            )

            // The polynomial has no lower bound, so some coefficient and input combinations give
            // non-positive results; these are reported as null.
            if (predicted <= 0) {
                Napier.i { "${observableWithoutUnit}_predicted is zero or negative, will return None" }
                return null
            }

            return predicted
        }
    }

    /**
     * Mirrors get_predicted_value but uses the lower-limit height coefficient.
     */
    override fun get_lln(obsName: String): Double? {
        val observableWithoutUnit = parse_observable_name_for_toolkit(
            obsName,
            OBSERVABLE_NAME_ALLOWED_FOR_HANKINSON_1999
        )

        return if (input_outside_threshold) null
        else {
            val hankinson_lookup = hankinson_lookup ?: throw IllegalStateException("hankinson_lookup has not been initialized")
            val lln = get_lln_score(
                hankinson_lookup = hankinson_lookup,
                obs_name = observableWithoutUnit,
                height = height,
                age = age
            )
            if (lln <= 0) {
                Napier.i { "${observableWithoutUnit}_lln is zero or negative, will return None" }
                return null
            }

            return lln
        }
    }

    /**
     * This toolkit computes no z-score; callers always receive null.
     */
    override fun get_z_score(obsName: String, value_measured: Double): Double? {
        return null
    }

    override fun name(): String {
        return "hankinson_1999"
    }

    companion object {

        /**
         * Computes b0 + b1·age + b2·age² + b3_pred·height², then rounds with precision 2. For
         * example, age 40 and height 180 give age² = 1600 and height² = 32400, each multiplied by
         * its coefficient.
         */
        fun get_predicted_value_score(
            hankinson_lookup: Map<String, Hankinson1999>,
            obs_name: String,
            height: Double,
            age: Double
        ): Double {
            // getValue throws NoSuchElementException when obs_name has no row in the map.
            val hanRow =
                hankinson_lookup.getValue(obs_name)
            return round(
                hanRow.b0 + hanRow.b1 * age + hanRow.b2 * age.pow(2) + hanRow.b3_pred * height.pow(
                    2
                ),
                2
            )
        }

        /**
         * Uses the same polynomial as get_predicted_value_score with b3_lln in place of b3_pred,
         * so before rounding the two results differ by (b3_pred - b3_lln)·height².
         */
        fun get_lln_score(
            hankinson_lookup: Map<String, Hankinson1999>,
            obs_name: String,
            height: Double,
            age: Double

        ): Double {
            val hanRow =
                hankinson_lookup.getValue(obs_name)
            return round(
                hanRow.b0 + hanRow.b1 * age + hanRow.b2 * age.pow(2) + hanRow.b3_lln * height.pow(
                    2
                ),
                2
            )
        }
    }
}
