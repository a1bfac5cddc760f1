/*
 * Contract for push messaging. It holds the device token, uploads it for a user or deletes it, and
 * sends user events. Received messages come in through addMessage, and observers read them from a
 * SharedFlow of PushNotification values.
 */
package com.callefen.aria.domain.source

import com.google.firebase.messaging.RemoteMessage
import com.callefen.aria.domain.model.PushNotification
import com.callefen.aria.domain.model.UserEvent
import kotlinx.coroutines.flow.SharedFlow

interface FirebaseMessagingDataSource {
    fun setToken(token: String)
    fun getDeviceToken(): String?
    suspend fun uploadToken(userId: String)
    fun addMessage(message: RemoteMessage)
    fun getObserveMessage(): SharedFlow<PushNotification>
    suspend fun deleteToken(deviceToken: String)
    suspend fun submitUserEvent(userEvent: UserEvent)
}
