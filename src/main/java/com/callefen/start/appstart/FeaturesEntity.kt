/*
 * Gson-mapped feature switches from the server: booleans default to off and spirometryTestType to
 * EXHALE, and AppStartRepository can force enableRewards on.
 */
package com.callefen.start.appstart

import com.google.gson.annotations.SerializedName

data class FeaturesEntity(
    @SerializedName("showSpirometryAddTestButton")
    val showSpirometryAddTestButton: Boolean = false,

    @SerializedName("showDisposeOfTurbineInstruction")
    val showDisposeOfTurbineInstruction: Boolean = false,

    @SerializedName("enableInAppChat")
    val enableInAppChat: Boolean = false,

    @SerializedName("spirometryTestType")
    val spirometryTestType: String = "EXHALE",

    @SerializedName("enableRewards")
    val enableRewards: Boolean = false,
)
