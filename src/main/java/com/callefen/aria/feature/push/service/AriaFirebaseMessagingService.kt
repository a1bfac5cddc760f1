package com.callefen.aria.feature.push.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/** Service handling push message. It works in background. */
@AndroidEntryPoint
class AriaFirebaseMessagingService : Hilt_AriaFirebaseMessagingService() {

    /**
     * The system creates the service, so constructor injection is impossible; Hilt fills this
     * field during onCreate, before either callback below runs.
     */
    @Inject
    protected lateinit var firebaseMessagingRepositoryProxy: FirebaseMessagingDataSourceProxy

    /**
     * Adds new message provided from [Firebase Cloud Messaging] to the data source
     *
     * @param message New message data.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Timber.d(
            """onMessageReceived: collapseKey=${message.collapseKey}, messageType=${message.messageType},
                   |                   priority=${message.priority}, sentTime=${message.sentTime}, data=${message.data}""".trimMargin()
        )
        // This runs on the FCM background thread. The raw RemoteMessage is handed over unmapped.
        firebaseMessagingRepositoryProxy.dataSource.addMessage(message)
    }

    /**
     * Adds new token provided from [Firebase Cloud Messaging] to the data source
     *
     * @param token New push messaging token
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Only the token's arrival is logged, never its value.
        Timber.d("onNewToken: token received")
        firebaseMessagingRepositoryProxy.dataSource.setToken(token)
    }
}
