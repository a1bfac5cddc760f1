/*
 * Converts a Note to NoteEntity, keeping the text and dropping sessionId.
 */
package com.callefen.spirometrylib.repository

object NoteMapper {
    fun map(to: Note) = NoteEntity(
        note = to.note,
    )
}
