/*
 * Computes adult reference values for a lung-function observable: predicted value, lower limit of
 * normal (LLN) and z-score, from a linear model in age and height. Coefficients are loaded per
 * sex. The constructor rounds height and checks height against 50–240 cm and age against 18–70. It
 * loads the lookup table only when both are in range. Each scoring method first validates and maps
 * the observable name, returns null for out-of-range people, and then delegates to companion
 * functions. These derive the LLN and z-score from the predicted value and the table's rsd.
 */
package com.callefen.sdk.analysis.internal.reference_values_toolkit

import com.callefen.sdk.analysis.internal.OBSERVABLE_NAME_ALLOWED_FOR_QUANJER_1993
import com.callefen.sdk.analysis.internal.QUANJER_1993_COLUMNS
import com.callefen.sdk.analysis.internal.load_predicted_vals_quanjer
import com.callefen.sdk.analysis.internal.models.Human
import com.callefen.sdk.analysis.internal.models.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities.Quanjer1993
import com.callefen.sdk.analysis.internal.utilities.round

import io.github.aakira.napier.Napier

internal class Quanjer1993ToolKit(
    val human: Human
) : ToolKit() {

    val quanjer_columns: List<String> = QUANJER_1993_COLUMNS

    /**
     * Set by init when any age or height bound is breached; once true, quanjer_lookup stays null
     * and all three scoring methods return null.
     */
    var input_outside_threshold: Boolean = false

    /**
     * Null exactly when input_outside_threshold is true, so the throws below are reached only if
     * that pairing is broken.
     */
    var quanjer_lookup: Map<String, Quanjer1993>?
    var height: Double = 0.0
    var age = 0.0
    var sex: Sex
    var ethnicity: Ethnicity

    init {
        // The bound checks below see the rounded height, not the raw one.
        height = human.heightInCm.round(2)

        // Both bounds are strict, so 50.0 and 240.0 themselves are accepted.
        if (height < 50.0) {
            Napier.d(
                message = {
                    "Height < MIN_HEIGHT, predicted values will be returned as None."
                }
            )
            input_outside_threshold = true
        }

        if (height > 240.0) {
            Napier.d(
                message = {
                    "Height > MIN_HEIGHT, predicted values will be returned as None."
                }
            )
            input_outside_threshold = true
        }

        age = human.age.toDouble()

        // Ages 18 and 70 are accepted; 17 or 71 flags the input.
        if (age < 18.0) {
            input_outside_threshold = true
            Napier.d(
                message = {
                    "Age smaller than MIN AGE, predicted values will be returned as None."
                }
            )
        }

        if (age > 70.0) {
            input_outside_threshold = true
            Napier.d(message = {
                "Age larger than MAX AGE, predicted values will be returned as None."
            })
        }

        sex = human.sex
        ethnicity = human.ethnicity

        // Loading is skipped for out-of-range people, so no table is read for them.
        if (input_outside_threshold) {
            quanjer_lookup = null
        } else {
            quanjer_lookup = load_predicted_vals_quanjer(sex)
        }
    }

    override fun get_predicted_value(obsName: String): Double? {
        // The name is validated before the threshold check, so a disallowed name throws even for
        // an out-of-range person; "fivc" comes back as "fvc".
        val obs = parse_observable_name_for_toolkit(obsName, OBSERVABLE_NAME_ALLOWED_FOR_QUANJER_1993)
        if (input_outside_threshold) return null

        val quanjer_lookup = this.quanjer_lookup
            ?: throw IllegalStateException("quanjer_lookup has not been initialized")

        return get_predicted_value_score(
            quanjer_lookup,
            obs,
            height,
            age,
            ethnicity
        )
    }

    override fun get_lln(obsName: String): Double? {
        val obs = parse_observable_name_for_toolkit(obsName, OBSERVABLE_NAME_ALLOWED_FOR_QUANJER_1993)
        if (input_outside_threshold) return null

        val quanjer_lookup = this.quanjer_lookup
            ?: throw IllegalStateException("quanjer_lookup has not been initialized")

        return get_lln_score(
            quanjer_lookup,
            obs,
            height,
            age,
            ethnicity
        )
    }

    override fun get_z_score(obsName: String, value_measured: Double): Double? {
        val obs = parse_observable_name_for_toolkit(obsName, OBSERVABLE_NAME_ALLOWED_FOR_QUANJER_1993)
        if (input_outside_threshold) return null

        // A negative measurement yields null before the lookup is touched.
        if (value_measured < 0) {
            Napier.i(
                message = {
                    "Measured value is negative, z-score for $obs will be returned as None."
                }
            )
            return null
        }

        var valueMeasured = value_measured

        // For fev1fvc, a ratio above 1.0 is scored as 1.0, e.g. 1.05 gives the z-score of 1.0.
        if (obs == "fev1fvc") {
            if (value_measured > 1.0) {
                valueMeasured = 1.0
                Napier.d(
                    message = {
                        "A ratio must be between 0.0 and fluid_dynamics_algorithm_v1. " + "Fev1/fvc from client: $valueMeasured"
                    }
                )
            }
        }

        if (obs == "fev1fvc" && value_measured > 1.0) {
            Napier.d(message = { "Fev1 / Fvc ratio above 1.0. Will use 1.0 to compute z-score." })
            valueMeasured = 1.0
        }

        val quanjer_lookup = this.quanjer_lookup
            ?: throw IllegalStateException("quanjer_lookup has not been initialized")

        return get_z_score(quanjer_lookup, valueMeasured, obs, height, age, ethnicity)
    }

    override fun name(): String {
        return "quanjer_1993"
    }

    companion object {
        fun get_predicted_value_score(
            quanjer_lookup: Map<String, Quanjer1993>, observable: String, height: Double, age: Double,
            ethnicity: Ethnicity
        ): Double {
            // getValue throws NoSuchElementException if the observable has no row in the loaded
            // table.
            val quanjer_params = quanjer_lookup.getValue(observable)

            // Height enters in metres, e.g. age 40 and 175 cm give k0 + 40·k1 + 1.75·k2.
            val pred_val = quanjer_params.k0 + (quanjer_params.k1 * age) +
                (quanjer_params.k2 * height / 100.0f)
            // Only fvc and fev1 are scaled by 0.9 for non-Caucasian people, e.g. 4.00 becomes
            // 3.60; fev1fvc is never scaled.
            return if ((ethnicity != Ethnicity.CAUCASIAN && arrayOf("fvc", "fev1").contains(observable))) {
                (0.9 * pred_val).round(2)
            } else {
                pred_val.round(2)
            }
        }

        fun get_z_score(
            quanjer_lookup: Map<String, Quanjer1993>,
            measured_value: Double, observable: String, height: Double,
            age: Double, ethnicity: Ethnicity
        ): Double? {
            // Repeats the negative guard for callers using the companion function directly.
            if (measured_value < 0) {
                return null
            }

            val quanjer_params = quanjer_lookup.getValue(observable)

            val pred_val = get_predicted_value_score(quanjer_lookup, observable, height, age, ethnicity)

            // Uses the already rounded prediction, e.g. measured 3.20, predicted 4.00 and rsd 0.50
            // give -1.6.
            var z_score = (measured_value - pred_val) / quanjer_params.rsd

            z_score = z_score.round(2)

            // Report a zero score as positive zero
            if (z_score == -0.0) {
                z_score = 0.0
            }
            return z_score
        }

        fun get_lln_score(
            quanjer_lookup: Map<String, Quanjer1993>,
            observable: String, height: Double, age: Double,
            ethnicity: Ethnicity
        ): Double {
            val quanjer_params = quanjer_lookup.getValue(observable)

            // Example: predicted 4.00 with rsd 0.50 gives 4.00 - 0.82 = 3.18.
            val pred_val = get_predicted_value_score(quanjer_lookup, observable, height, age, ethnicity)

            // LLN is the 5th percentile around the predicted value;
            // -1.64 is the z-score of that percentile
            var lln = pred_val + (-1.64) * quanjer_params.rsd

            // lln cannot be below zero
            lln = if (lln < 0.0) 0.0 else lln

            return lln.round(2)
        }
    }
}
