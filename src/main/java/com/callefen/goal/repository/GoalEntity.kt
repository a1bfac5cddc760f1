/*
 * Gson model of a goal from the most-recent endpoint, plus a check for whether someone else edited
 * it.
 */
package com.callefen.goal.repository

import com.google.gson.annotations.SerializedName

internal data class GoalEntity(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("patientId")
    val patientId: String? = "",
    @SerializedName("goal")
    val text: String? = "",
    @SerializedName("editedBy")
    val lastModifiedBy: LastModifiedByEntity? = LastModifiedByEntity()
) {
    /**
     * True only when an editor id is present and differs from patientId; editor "a" on patient "b"
     * gives true, and a missing or empty editor id gives false.
     */
    val editedByOther: Boolean
        get() = lastModifiedBy?.let {
            when {
                it.id.isNullOrEmpty() -> false
                else -> it.id != patientId
            }
        } ?: false
}
