/*
 * Pairs a HumanDetail with nested predicted-value maps and coordinate lists.
 */
package com.callefen.sdk.analysis.internal.models.human

internal data class HumanValues(
    val humanDetail: HumanDetail,
    val predicted_values: Map<String,Map<String,Double?>>,
    val predicted_coordinates: List<List<Double>>,
)
