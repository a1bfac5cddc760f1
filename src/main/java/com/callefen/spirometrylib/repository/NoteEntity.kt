/*
 * Serializes only the note text, under the JSON key "note".
 */
package com.callefen.spirometrylib.repository

import com.google.gson.annotations.SerializedName

data class NoteEntity(
    @SerializedName("note") val note: String? = "",
)
