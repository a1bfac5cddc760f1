/*
 * One lookup-table row, matched by sex and observable name, holding three coefficients and an rsd
 * value.
 */
package com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities

import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import kotlinx.serialization.Serializable

/**
 * The generated serializer maps each property by name, so renaming a field changes the expected
 * key in the encoded data.
 */
@Serializable
internal data class Quanjer1993(
    val sex: Sex,
    val observable: String,
    val k0: Double,
    val k1: Double,
    val k2: Double,
    val rsd: Double
)
