/*
 * Message payload where only message is required; type, medium and clinicianId have defaults.
 */
package com.callefen.chat.model

data class MessageRequestFromServerEntity(
    val destination: DestinationEntity? = null,
    val type: String = "MESSAGE",
    val message: String,
    val medium: String = "InApp",
    val clinicianId: String? = ""
    )
