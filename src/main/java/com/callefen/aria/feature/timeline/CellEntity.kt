/*
 * Gson-mapped cell holding a title, body text and icon names; any field absent from the JSON stays
 * null.
 */
package com.callefen.aria.feature.timeline

import com.google.gson.annotations.SerializedName

data class CellEntity(
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("icons") val icons: List<String>? = null,
)
