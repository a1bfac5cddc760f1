/*
 * Gson model of a goal's last editor; its id drives GoalEntity.editedByOther and its names feed
 * GoalMapper.
 */
package com.callefen.goal.repository

import com.google.gson.annotations.SerializedName

internal data class LastModifiedByEntity(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("firstName")
    val firstName: String? = "",
    @SerializedName("lastName")
    val lastName: String? = "",
    @SerializedName("username")
    val userName: String? = ""
)
