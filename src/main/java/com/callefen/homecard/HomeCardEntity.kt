/*
 * Gson-parsed root of a home card, which HomeCardMapper turns into a HomeCard.
 */
package com.callefen.homecard

import com.google.gson.annotations.SerializedName

data class HomeCardEntity(
    @SerializedName("components") val components: List<HomeCardComponentEntity>,
    @SerializedName("footer") val footer: Boolean,
    @SerializedName("inCard") val inCard: Boolean
)
