/*
 * Holds a note's text with its session id, both defaulting empty.
 */
package com.callefen.spirometrylib.repository

data class Note(
    val sessionId: String? = "",
    val note: String? = "",
)
