/*
 * Describes one user event; the defaults give an Android push-notification click with an empty
 * registration id.
 */
package com.callefen.aria.domain.model

data class UserEvent(
    val eventSource: String = "ANDROID",
    val eventType: String = "PUSH_NOTIFICATION",
    val eventSubType: UserEventSubType = UserEventSubType.CLICK,
    val registrationId: String = ""
)
