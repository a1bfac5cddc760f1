/*
 * Gson fills three string lists from the username, email and password JSON keys; constructing it
 * in Kotlin without arguments gives empty lists.
 */
package com.callefen.aria.domain.model

import com.google.gson.annotations.SerializedName

data class CreateUserRespond(
    @SerializedName("username")
    val username: List<String> = mutableListOf(),
    @SerializedName("email")
    val email: List<String> = mutableListOf(),
    @SerializedName("password")
    val password: List<String> = mutableListOf()
)
