/*
 * Gson-mapped app-start response whose names match the JSON keys. Every parameter has a default,
 * so Kotlin adds a no-argument constructor and absent keys keep these defaults.
 */
package com.callefen.start.appstart

import com.google.gson.annotations.SerializedName

data class AppStartEntity(
    @SerializedName("showTerms")
    val showTerms: Boolean = false,
    @SerializedName("rewardWebsiteUrl")
    val rewardWebsiteUrl: String = "",
    @SerializedName("features")
    val features: FeaturesEntity = FeaturesEntity(),
    @SerializedName("text")
    val text: AppStartTextEntity = AppStartTextEntity(),
)
