/*
 * Computes predicted values, z-scores and lower limits for lung-function observables from
 * per-observable coefficient records that are looked up by age and sex. The constructor resolves
 * height, age, sex and ethnicity from either a Human or the separate patient arguments, flags
 * out-of-range input and loads the lookup map once. The three overrides check those flags and then
 * hand the stored values to companion functions. In the companion, get_M, get_L and get_S each
 * build one curve value from a record's coefficients and splines, and the score functions combine
 * them.
 */
package com.callefen.sdk.analysis.internal.reference_values_toolkit

import com.callefen.sdk.analysis.internal.GLI_2012_COLUMNS
import com.callefen.sdk.analysis.internal.OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012
import com.callefen.sdk.analysis.internal.OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012_NEED_FEV075
import com.callefen.sdk.analysis.internal.load_predicted_vals_gli
import com.callefen.sdk.analysis.internal.models.Human
import com.callefen.sdk.analysis.internal.models.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities.Gli2012
import com.callefen.sdk.analysis.internal.utilities.round

import io.github.aakira.napier.Napier

import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow

/**
 * Height, age, sex and ethnicity each come from human when it yields a value, and otherwise from
 * the matching patient argument. Construction throws IllegalArgumentException when both are null
 * for any of the four.
 */
internal class Gli2012ToolKit(
    val human: Human? = null,
    val patientAge: Double? = null,
    val patientSex: Sex? = null,
    val patientEthnicity: Ethnicity? = null,
    val patientHeight: Double? = null,
) : ToolKit() {

    override fun name() = "gli_2012"

    /**
     * Set by init when height or age is out of range. Every override then returns null without
     * touching the lookup.
     */
    var input_outside_threshold = false
    /**
     * True only for Caucasian patients aged from 3 up to but not including 7. For example, age 6.9
     * gives true and age 7.0 gives false.
     */
    var fev075_available = false

    var height: Double = 0.0
    var age: Double = 0.0
    var sex: Sex
    var ethnicity: Ethnicity

    /**
     * Null exactly when input_outside_threshold was set in init, because loading is skipped in
     * that case.
     */
    var gli_lookup: Map<String, Gli2012>?

    val gli_columns: List<String> = GLI_2012_COLUMNS

    init {
        height = human?.heightInCm ?: (patientHeight ?: throw IllegalArgumentException("human and patientHeight cannot be both null"))
        height = round(height, 2)

        // The check runs on the rounded height, and both edges count as in range: 50.0 and 240.0
        // pass.
        if (height < 50.0) {
            Napier.d { "Height < MIN_HEIGHT, predicted values will be returned as None." }
            input_outside_threshold = true
        }

        if (height > 240.0) {
            Napier.d { "Height > MIN_HEIGHT, predicted values will be returned as None." }
            input_outside_threshold = true
        }

        age = human?.age ?: (patientAge ?: throw IllegalArgumentException("human and patientAge cannot be both null"))
        // Ages from 3.0 through 95.0 inclusive pass. An out-of-range age only sets the flag and
        // does not throw.
        if (age < 3.0) {
            input_outside_threshold = true
            Napier.d { "Age smaller than MIN AGE, predicted values will be returned as None." }
        }

        if (age > 95.0) {
            input_outside_threshold = true
            Napier.d { "Age larger than MAX AGE, predicted values will be returned as None." }
        }

        sex = human?.sex ?: (patientSex ?: throw IllegalArgumentException("human and patientSex cannot be both null"))
        ethnicity = human?.ethnicity ?: (patientEthnicity ?: throw IllegalArgumentException("human and patientEthnicity cannot be both null"))

        // fev0.75 reference values only exist for caucasian children aged 3 to 7
        if (age < 7.0 && age >= 3.0 && ethnicity == Ethnicity.CAUCASIAN) {
            fev075_available = true
        }

        // The lookup depends only on age and sex. Height and ethnicity enter later, through the
        // formulas in the companion.
        gli_lookup = if (input_outside_threshold) null else load_predicted_vals_gli(age, sex)
    }


    override fun get_predicted_value(obsName: String): Double? {
        // The name is parsed before the guards, so the parse call runs even when the method then
        // returns null.
        val obs_name = parse_observable_name_for_toolkit(obsName, OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012)

        // not possible to compute pred vals
        if (input_outside_threshold) return null

        // do not compute values that require a fev0.75
        if (((!fev075_available) and (obs_name in OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012_NEED_FEV075))) return null

        // A null map otherwise means the threshold flag already returned, so this throw is reached
        // only if the public vars were changed after construction.
        val gli_lookup = this.gli_lookup ?: throw IllegalStateException("gli_lookup has not been initialized")

        // compute value
        return get_predicted_value_score(gli_lookup, obs_name, height, age, ethnicity)
    }

    /**
     * Uses the same guards as get_predicted_value. It also rejects negative measurements and caps
     * the two ratio observables before scoring.
     */
    override fun get_z_score(obsName: String, value_measured: Double): Double? {
        val obs_name = parse_observable_name_for_toolkit(obsName, OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012)
        // not possible to compute z score
        if (input_outside_threshold) return null

        // do not compute values that require a fev0.75
        if ((!fev075_available) && (obs_name in OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012_NEED_FEV075)) return null

        // measured value cannot be negative
        if (value_measured < 0)  {
            Napier.i { "Measured value is negative, z-score for $obs_name will be returned as None." }
            return null
        }

        var measured = value_measured

        // Ratios above 1.0 are scored as 1.0. For example, a measured 1.05 gives the same z-score
        // as exactly 1.0.
        if (obs_name == "fev1fvc" && measured > 1) {
            Napier.d { "Fev1 / Fvc ratio above 1.0. Will use 1.0 to compute z-score." }
            measured = 1.0
        }

        if (obs_name == "fev075fvc" && measured > 1) {
            Napier.d { "Fev0.75 / Fvc ratio above 1.0. Will use 1.0 to compute z-score." }
            measured = 1.0
        }

        val gli_lookup = this.gli_lookup ?: throw IllegalStateException("Missing GliLookup")

        // compute value
        return get_z_score(gli_lookup, obs_name, measured, age, height, ethnicity)
    }

    /**
     * Returns the lower limit from get_lln_score after the same two guards as get_predicted_value.
     */
    override fun get_lln(obsName: String): Double? {
        val obs_name = parse_observable_name_for_toolkit(obsName, OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012)

        // not possible to compute pred vals
        if (input_outside_threshold) return null

        // do not compute values that require a fev0.75
        if ((!fev075_available) && (obs_name in OBSERVABLE_NAME_ALLOWED_FOR_GLI_2012_NEED_FEV075)) return null

        val gli_lookup = this.gli_lookup ?: throw IllegalStateException("gli_lookup is missing")

        // compute value
        return get_lln_score(gli_lookup, obs_name, age, height, ethnicity)

    }

    companion object {
        /**
         * Maps an ethnicity to four indicator flags, in the order that get_M and get_S destructure
         * them. Caucasian is all zeros, so no ethnicity coefficient is added. OTHER and any
         * unlisted value set only the last flag.
         */
        fun ethnicities_array(ethnicity: Ethnicity): Array<Int> {
            return when (ethnicity) {
                Ethnicity.CAUCASIAN -> arrayOf(0, 0, 0, 0)
                Ethnicity.AFRICAN_AMERICAN -> arrayOf(1, 0, 0, 0)
                Ethnicity.NORTH_EAST_ASIAN ->  arrayOf(0, 1, 0, 0)
                Ethnicity.SOUTH_EAST_ASIAN ->  arrayOf(0, 0, 1, 0)
                Ethnicity.OTHER -> arrayOf(0, 0, 0, 1)
                else ->  arrayOf(0, 0, 0, 1)
            }
        }

        /**
         * Returns the median curve value. For fev075 it is exp(a0 + a1·ln(height) + a2·age), with
         * no ethnicity or spline term. For other names the age term uses ln(age), exactly one of
         * a3–a6 is added according to ethnicity (for example a4 for North-East Asian), and
         * m_spline is added inside the exponent. Throws when obs_name has no record.
         */
        fun get_M(
            gli_lookup_map: Map<String, Gli2012>,
            obs_name: String,
            height: Double,
            age: Double,
            ethnicity: Ethnicity
        ): Double {
            val gli_values_for_obs_name = gli_lookup_map[obs_name]
                ?: throw IllegalArgumentException("$obs_name is missing from gli_lookup_map")
            val a0 = gli_values_for_obs_name.a0
            val a1 = gli_values_for_obs_name.a1
            val a2 = gli_values_for_obs_name.a2
            val a3 = gli_values_for_obs_name.a3
            val a4 = gli_values_for_obs_name.a4
            val a5 = gli_values_for_obs_name.a5
            val a6 = gli_values_for_obs_name.a6
            val m_spline = gli_values_for_obs_name.m_spline

            val (g_aa, g_ne, g_se, g_ot) = ethnicities_array(ethnicity)

            return when (obs_name) {
                "fev075" -> exp(a0 + a1 * ln(height) + a2 * (age))
                else -> exp(a0 + a1 * ln(height) + a2 * ln(age) + a3 * g_aa + a4 * g_ne + a5 * g_se + a6 * g_ot + m_spline)
            }
        }

        /**
         * Unlike get_M and get_S, there is no fev075 branch. Every name uses q0 + q1·ln(age) +
         * l_spline, and the result is not exponentiated.
         */
        fun get_L(
            gli_lookup_map: Map<String, Gli2012>,
            obs_name: String,
            age: Double
        ): Double {
            val gli_values_for_obs_name = gli_lookup_map[obs_name]
                ?: throw IllegalArgumentException("$obs_name is missing from gli_lookup_map")
            val q0 = gli_values_for_obs_name.q0
            val q1 = gli_values_for_obs_name.q1
            val l_spline = gli_values_for_obs_name.l_spline

            return q0 + q1 * ln(age) + l_spline
        }

        /**
         * Follows the same pattern as get_M. For fev075 it is exp(p0 + p1·age). For other names
         * the age term uses ln(age), one of p2–p5 is added by ethnicity, and s_spline is added.
         */
        fun get_S(
            gli_lookup_map: Map<String, Gli2012>,
            obs_name: String,
            age: Double,
            ethnicity: Ethnicity
        ): Double {

            val gli_values_for_obs_name = gli_lookup_map[obs_name]
                ?: throw IllegalArgumentException("$obs_name is missing from gli_lookup_map")
            val p0 = gli_values_for_obs_name.p0
            val p1 = gli_values_for_obs_name.p1
            val p2 = gli_values_for_obs_name.p2
            val p3 = gli_values_for_obs_name.p3
            val p4 = gli_values_for_obs_name.p4
            val p5 = gli_values_for_obs_name.p5
            val s_spline = gli_values_for_obs_name.s_spline

            val (g_aa, g_ne, g_se, g_ot) = ethnicities_array(ethnicity)

            return when (obs_name) {
                "fev075" -> exp(p0 + p1 * age) // fev0.75
                else -> exp(p0 + p1 * ln(age) + p2 * g_aa + p3 * g_ne + p4 * g_se + p5 * g_ot + s_spline)
            }
        }

        /**
         * The predicted value is just M rounded. L and S play no part here.
         */
        fun get_predicted_value_score(
            gli_lookup: Map<String, Gli2012>,
            obs_name: String,
            height: Double,
            age: Double,
            ethnicity: Ethnicity
        ): Double = round(get_M(gli_lookup, obs_name, height, age, ethnicity), 2)

        fun get_z_score(
            gli_lookup: Map<String, Gli2012>,
            obs_name: String,
            measured_value: Double,
            age: Double,
            height: Double,
            ethnicity: Ethnicity
        ): Double? {
            if (measured_value < 0) return null
            val M = get_M(gli_lookup, obs_name, height, age, ethnicity)
            val L = get_L(gli_lookup, obs_name, age)
            val S = get_S(gli_lookup, obs_name, age, ethnicity)

            // With M = 3.0, L = 1 and S = 0.1, a measured 2.7 gives (0.9^1 − 1) / 0.1 = −1.0. A
            // measured value equal to M always gives 0.
            return round(((measured_value / M).pow(L) - 1) / (L * S), 2)
        }

        fun get_lln_score(
            gli_lookup: Map<String, Gli2012>,
            obs_name: String,
            age: Double,
            height: Double,
            ethnicity: Ethnicity
        ): Double {
            val M = get_M(gli_lookup, obs_name, height, age, ethnicity)
            val L = get_L(gli_lookup, obs_name, age)
            val S = get_S(gli_lookup, obs_name, age, ethnicity)

            // This is the measurement at which get_z_score would return −1.645, namely M·(1 −
            // 1.645·S·L)^(1/L) written in log form. With M = 3.0, L = 1 and S = 0.1 it gives 3.0 ×
            // 0.8355 ≈ 2.51. When 1.645·S·L reaches 1 or more, the ln argument is not positive and
            // the result is NaN rather than an exception.
            return round(exp(ln(M) + ((ln(1 - 1.645f * S * L)) / L)), 2)
        }

    }
}
