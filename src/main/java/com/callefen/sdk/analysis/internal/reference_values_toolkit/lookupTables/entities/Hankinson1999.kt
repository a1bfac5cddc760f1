/*
 * Describes one serializable lookup-table row, selected by sex, observable, age bound and
 * ethnicity.
 */
package com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities

import com.callefen.sdk.analysis.internal.models.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import kotlinx.serialization.Serializable

/**
 * Encoded field names must match these property names exactly, such as b3_pred.
 */
@Serializable
internal data class Hankinson1999(
    val sex: Sex,
    val observable: String,
    val age_bound: String,
    val ethnicity: Ethnicity,
    val b0: Double,
    val b1: Double,
    val b2: Double,
    val b3_pred: Double,
    val b3_lln: Double,
    val r2: Double
)
