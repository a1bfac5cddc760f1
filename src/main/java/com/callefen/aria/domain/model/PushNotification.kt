/*
 * Carries a push notification's text, action link, registration id and badge count.
 */
package com.callefen.aria.domain.model

data class PushNotification(
    val title: String = "",
    val subTitle: String = "",
    val body: String = "",
    val actionLink: String = "",
    val registrationId: String = "",
    val badge: Int = 0
)
