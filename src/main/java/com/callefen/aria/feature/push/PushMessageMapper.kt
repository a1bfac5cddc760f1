package com.callefen.aria.feature.push

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.domain.model.PushNotification
import javax.inject.Inject
import org.json.JSONObject

class PushMessageMapper @Inject constructor(
    private val gson: Gson,
    private val pushNotificationMapper: PushNotificationMapper
) : Mapper<PushNotification, RemoteMessage>() {

    override fun map(from: RemoteMessage): PushNotification {
        // The FCM data map is turned into a JSON string so Gson can bind its keys onto
        // PushMessageEntity fields; keys without a matching field are ignored. A badge that is
        // not a whole number fails the binding, and the message is then bound without it.
        val data = JSONObject(from.data).toString()
        val message = try {
            gson.fromJson(data, PushMessageEntity::class.java)
        } catch (e: JsonSyntaxException) {
            gson.fromJson(JSONObject(from.data - "badge").toString(), PushMessageEntity::class.java)
        }

        return pushNotificationMapper.map(message)
    }

    override fun reverse(to: PushNotification): RemoteMessage {
        TODO("Not yet implemented")
    }
}
