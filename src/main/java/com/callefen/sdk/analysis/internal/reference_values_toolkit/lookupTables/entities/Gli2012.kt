/*
 * Holds one lookup-table row as immutable values: a sex, an observable name, an age bound and
 * numeric coefficients, with no logic of its own.
 */
package com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities

import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses property names as keys by default, so renaming a field such as
 * age_bound changes the key expected in encoded data.
 */
@Serializable
data class Gli2012(
    val sex: Sex,
    val observable: String,
    val age_bound: Double,
    val a0: Double,
    val a1: Double,
    val a2: Double,
    val a3: Double,
    val a4: Double,
    val a5: Double,
    val a6: Double,
    val p0: Double,
    val p1: Double,
    val p2: Double,
    val p3: Double,
    val p4: Double,
    val p5: Double,
    val q0: Double,
    val q1: Double,
    val l_spline: Double,
    val m_spline: Double,
    val s_spline: Double,
)
