/*
 * Holds one chat message with defaults for every field, and treats messages as the same when their
 * ids match.
 */
package com.callefen.chat.model

import java.util.Date

data class Message(
    val id: String = "",
    val author: String = "",
    val text: String = "",
    val dateFromServer: String = "",
    val date: Date = Date(),
    val myMessage: Boolean = true,
    val isSms: Boolean = false,
    val isRead: Boolean = false,
    val first: Boolean = false,
) {
    fun uniqueIdentifier(): String {
        return id
    }

    /**
     * Ids alone decide this, so it matches even when text, date or read state differ, unlike
     * data-class equality.
     */
    fun sameAs(other: Message): Boolean {
        return this.uniqueIdentifier() == other.uniqueIdentifier()
    }
}
