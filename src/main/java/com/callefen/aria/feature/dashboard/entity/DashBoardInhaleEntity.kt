/*
 * Wraps the medications array of an inhale dashboard response, defaulting to empty.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class DashBoardInhaleEntity(
    @SerializedName("medications") val results: MutableList<DashBoardInhaleMedicationEntity> = mutableListOf()
)
