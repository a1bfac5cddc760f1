/*
 * Keeps the device's Firebase messaging token in memory and relays incoming push messages to
 * observers. Construction starts an asynchronous token fetch, setToken can replace the token and
 * deleteToken clears it. uploadToken sends the held token to the backend, or, when none is held
 * yet, fetches one and uploads it from the fetch's completion callback. Received messages are
 * mapped on a background scope and emitted on a shared flow, while token deletion and user events
 * go through the same API on the IO dispatcher with failures logged.
 */
package com.callefen.aria.feature.push

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.RemoteMessage
import com.callefen.aria.data.api.FirebaseApi
import com.callefen.aria.data.mapper.UserEventMapper
import com.callefen.aria.data.model.DeviceTokenEntity
import com.callefen.aria.data.model.FirebaseMessagingTokenEntity
import com.callefen.aria.domain.model.PushNotification
import com.callefen.aria.domain.model.UserEvent
import com.callefen.aria.domain.source.FirebaseMessagingDataSource
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import kotlin.KotlinNullPointerException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class FirebaseMessagingRepository @Inject constructor(
    @CoroutineModule.IoDispatcher
    private val dispatcher: CoroutineDispatcher,
    private val firebaseApi: FirebaseApi,
    private val firebaseInstanceId: FirebaseInstanceId,
    private val pushMessageMapper: PushMessageMapper,
    private val userEventMapper: UserEventMapper
) : FirebaseMessagingDataSource {
    /**
     * No replay or buffer is set, so a notification emitted while nothing collects is dropped, and
     * emit suspends until every active collector has taken it.
     */
    private val publishMessage = MutableSharedFlow<PushNotification>()
    override fun getObserveMessage(): SharedFlow<PushNotification> = publishMessage
    private val backgroundScope = CoroutineScope(dispatcher)

    /**
     * Empty means no token is known yet; uploadToken checks this to decide whether it must fetch
     * one first.
     */
    private var currentToken: String = ""

    init {
        retrieveToken()
    }

    /**
     * The listener runs later, when the Task completes, so callers get no result here; thenSubmit
     * with id lets uploadToken carry on once the token arrives. A failed task or a null result
     * leaves currentToken unchanged.
     */
    private fun retrieveToken(thenSubmit: Boolean = false, id: String = "") {
        firebaseInstanceId.instanceId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val result: InstanceIdResult? = task.result
                if (result != null) {
                    Timber.d("init: token size=${result.token.length}")
                    currentToken = result.token
                    if (thenSubmit) {
                        Timber.d("submit token again")
                        // The listener is not a coroutine, so uploadToken is launched on
                        // backgroundScope; with currentToken now set, it takes the submit branch.
                        backgroundScope.launch {
                            uploadToken(id)
                        }
                    }
                }
            }
        }
    }

    override fun addMessage(message: RemoteMessage) {
        backgroundScope.launch {
            val notification = pushMessageMapper.map(message)
            val data = message.data
            Timber.d("receive push message $notification $message $data")
            // Messages whose mapped title is empty are logged but never reach observers.
            if (notification.title.isNotEmpty()) {
                publishMessage.emit(notification)
            }
        }
    }

    override fun setToken(token: String) {
        Timber.d("setToken: token size=${token.length}")
        currentToken = token
    }

    override fun getDeviceToken(): String = currentToken

    override suspend fun uploadToken(userId: String) {
        Timber.d("uploadToken size: ${currentToken.length}")
        // Returns before anything is submitted; the upload happens later from retrieveToken's
        // callback, so the caller cannot wait for it or see its failure.
        if (currentToken.isEmpty()) {
            Timber.d("try to retrieve token")
            retrieveToken(true, userId)
            return
        }

        withContext(dispatcher) {
            // Only the token and the platform string are filled in; the seven leading fields are
            // passed as null.
            val entity = FirebaseMessagingTokenEntity(
                null, null, null, null, null, null, null, currentToken, "ANDROID"
            )
            Timber.d("submitToken size: ${currentToken.length}")
            firebaseApi.submitToken(entity)
        }
    }

    override suspend fun deleteToken(deviceToken: String) {
        Timber.d("deleteToken")
        withContext(dispatcher) {
            // Cleared before the API call, so the local token is gone even if deletion fails, and
            // the next uploadToken fetches a new one. The token deleted remotely is the
            // deviceToken argument, not currentToken.
            currentToken = ""
            try {
                firebaseApi.deleteToken(DeviceTokenEntity(token = deviceToken))
            } catch (error: KotlinNullPointerException) {
                Timber.e(error)
            } catch (e: Exception) {
                Timber.e("failed to deleteToken")
            }
        }
    }

    override suspend fun submitUserEvent(userEvent: UserEvent) {
        withContext(dispatcher) {
            try {
                // Mapping sits inside the try, so a failure in reverse is logged and swallowed
                // just like a failed submit.
                val entity = userEventMapper.reverse(userEvent)
                firebaseApi.submitUserEvent(entity)
            } catch (error: NullPointerException) {
                Timber.e(error)
            } catch (e: Exception) {
                Timber.e("failed to submitUserEvent")
            }
        }
    }
}
