/*
 * Holds a chat's messages deduplicated by uniqueIdentifier and ordered by dateFromServer, with one
 * lock guarding every read and replacement of the list. addMessages merges a batch over the
 * existing list, and modifyMessages rewrites matching entries. earliest, latest and hasFirstOrNone
 * read the ends of the sorted list.
 */
package com.callefen.chat.data

import com.callefen.chat.model.Message

/**
 * Keeps messages unique and sorted by server date.
 */
class MessageSorter {

    private val lock = Any()

    var allMessages: List<Message> = mutableListOf()
        private set

    fun earliest(): Message? = synchronized(lock) {
           allMessages.firstOrNull()
       }

    fun latest(): Message? = synchronized(lock) {
            allMessages.lastOrNull()
        }


    /**
     * An empty list counts as having reached the first message.
     */
    fun hasFirstOrNone(): Boolean = synchronized(lock) {
            if (allMessages.isEmpty())
                true
            else
                allMessages.firstOrNull()?.first == true
        }



    fun addMessages(messages: List<Message>) = synchronized(lock) {
        val messagesMap = allMessages.associateBy { it.uniqueIdentifier() }.toMutableMap()
        // Incoming messages overwrite stored ones with the same identifier, so a re-sent message
        // replaces its older copy instead of duplicating it.
        messagesMap.putAll(messages.associateBy { it.uniqueIdentifier() } )
        allMessages = messagesMap.values.sortedBy { it.dateFromServer }
    }

    fun getUnreadMessages() : List<Message> = synchronized(lock) {
        allMessages.filter { !it.isRead }
    }

    /**
     * Returns the matched messages as they were before operation ran, not the rewritten ones.
     */
    fun modifyMessages(shouldModify: (Message) -> Boolean, operation: (Message) -> Message) : List<Message> = synchronized(lock) {
        val result = mutableListOf<Message>()
        allMessages = allMessages.map { message ->
            if (shouldModify(message)) {
                result.add(message)
                operation(message)
            } else {
                message
            }
        }
        result
    }

    fun clear() = synchronized(lock) {
        allMessages = listOf()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        allMessages.forEach {
            builder.append(it).append("\n")
        }
        return builder.toString()
    }

}
