/*
 * Inhale and exhale durations, both 0f when their JSON keys are absent.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

data class DurationsEntity(

    @SerializedName("exhale")
    val exhale: Float = 0f,

    @SerializedName("inhale")
    val inhale: Float = 0f
)
