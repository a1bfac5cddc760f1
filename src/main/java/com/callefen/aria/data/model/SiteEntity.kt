/*
 * Gson model holding a site's long_name as longName, which defaults to null.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class SiteEntity(
    @SerializedName("long_name")
    val longName: String? = null
)
