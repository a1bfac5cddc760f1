/*
 * Holds one home screen section. Every field has a default, so SectionEntity() builds an empty
 * section, and data stays untyped so it can hold any per-type payload.
 */
package com.callefen.home.repository

import com.google.gson.annotations.SerializedName

data class SectionEntity(

    @SerializedName("title")
    val title: String = "",

    @SerializedName("subtitle")
    val subTitle: String = "",

    @SerializedName("header")
    val header: String = "",

    @SerializedName("type")
    val type: String = "",

    @SerializedName("topDivider")
    val topDivider: Boolean = false,

    @SerializedName("callToAction")
    val callToAction: CallToActionEntity = CallToActionEntity(),

    @SerializedName("data")
    val data: Any? = null,

    )
