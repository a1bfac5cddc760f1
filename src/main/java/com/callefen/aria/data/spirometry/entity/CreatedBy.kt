/*
 * Identifies who created a record, by id, site and full name, mapped by Gson.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

data class CreatedBy(
    @SerializedName("id")
    var id: String,

    @SerializedName("site")
    var site: String,

    @SerializedName("full_name")
    var fullName: String
)
