/*
 * Identifies a message recipient by profile id.
 */
package com.callefen.chat.model

data class DestinationEntity(
    val profileId: String,
)
