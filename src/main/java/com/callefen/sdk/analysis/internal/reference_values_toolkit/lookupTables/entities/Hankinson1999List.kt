/*
 * Wraps all table rows under one data field for serialization.
 */
package com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities

import kotlinx.serialization.Serializable

@Serializable
internal data class Hankinson1999List(
    val data: ArrayList<Hankinson1999>
)
