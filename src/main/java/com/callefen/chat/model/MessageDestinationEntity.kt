/*
 * Outgoing message payload whose destination is optional and whose type defaults to "MESSAGE".
 */
package com.callefen.chat.model

data class MessageDestinationEntity(
    val message: String,
    val destination: DestinationEntity? = null,
    val type: String = "MESSAGE",
)
