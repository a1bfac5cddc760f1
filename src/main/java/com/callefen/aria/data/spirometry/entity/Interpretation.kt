/*
 * Immutable interpretation result with its type, obstruction and restriction severity, and
 * next-step strings, each optional.
 */
package com.callefen.aria.data.spirometry.entity

data class Interpretation(
    val interpretationType: String? = null,
    val severityObstruction: String? = null,
    val severityRestriction: String? = null,
    val nextSteps: List<String>? = arrayListOf(),
)
