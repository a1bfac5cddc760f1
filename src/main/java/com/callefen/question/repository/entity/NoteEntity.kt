package com.callefen.question.repository.entity

import com.google.gson.annotations.SerializedName

/**
 *
 * This class is used for a note
 *
 * */
data class NoteEntity(
    @SerializedName("note") val note: String
)
