/*
 * Three nullable strings, defaulting to null, that Gson maps to the JSON keys name, value and
 * unit.
 */
package com.callefen.ixrovik.sync

import com.google.gson.annotations.SerializedName

data class PhysioParamsEntity(

    @SerializedName("name")
    private val name: String? = null,

    @SerializedName("value")
    private val value: String? = null,

    @SerializedName("unit")
    private val unit: String? = null,
)
