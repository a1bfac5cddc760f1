/*
 * Contract for reference-value toolkits: each one answers predicted value, LLN and z-score per
 * observable name, any of which may be null. Percent predicted is shared and handled by a numerics
 * helper.
 */
package com.callefen.sdk.analysis.internal.reference_values_toolkit

import com.callefen.sdk.analysis.internal.numerics_get_percent_predicted

abstract class ToolKit {
    abstract fun get_lln(obsName: String): Double?
    abstract fun get_predicted_value(obsName: String): Double?
    abstract fun get_z_score(obsName: String, value_measured: Double): Double?
    abstract fun name(): String

    fun get_percent_predicted(value_measured: Double, value_predicted: Double): Double? {
        return numerics_get_percent_predicted(value_measured, value_predicted)
    }
}
