/*
 * Turns a PushMessageEntity, already bound from the push payload, into the domain PushNotification
 * by copying its six fields one to one, so no value is renamed, converted or defaulted here.
 */
package com.callefen.aria.feature.push

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.domain.model.PushNotification
import javax.inject.Inject

class PushNotificationMapper @Inject constructor() : Mapper<PushNotification, PushMessageEntity>() {
    override fun map(from: PushMessageEntity): PushNotification {

        return PushNotification(
            title = from.title,
            subTitle = from.subTitle,
            body = from.body,
            actionLink = from.actionLink,
            registrationId = from.registrationId,
            badge = from.badge
        )
    }

    override fun reverse(to: PushNotification): PushMessageEntity {
        TODO("Not yet implemented")
    }
}
