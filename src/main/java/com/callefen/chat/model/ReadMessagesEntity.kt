/*
 * Status update that marks messages as READ by date; date defaults to null.
 */
package com.callefen.chat.model

data class ReadMessagesEntity(
        val date: String? = null,
        val status: String = "READ",
        val type: String = "UPDATE_MESSAGE_STATUS_BY_DATE"
)
