/*
 * Wraps Quanjer1993 rows in one data field, so a serialized table decodes as a single object.
 */
package com.callefen.sdk.analysis.internal.reference_values_toolkit.lookupTables.entities

import kotlinx.serialization.Serializable

@Serializable
internal data class Quanjer1993List(
    val data: ArrayList<Quanjer1993>
)
