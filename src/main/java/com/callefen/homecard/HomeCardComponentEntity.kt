/*
 * Gson-parsed form of one component, with subtype and style kept as raw strings until
 * HomeCardMapper resolves them to enums.
 */
package com.callefen.homecard

import com.google.gson.annotations.SerializedName

data class HomeCardComponentEntity(
    @SerializedName("text") val title: String,
    @SerializedName("subType") val subtype: String,
    @SerializedName("link") val link: String,
    @SerializedName("order") val order: Int,
    @SerializedName("style") val style: HomeCardComponentStyleEntity
)
