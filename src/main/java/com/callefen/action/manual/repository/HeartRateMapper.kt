/*
 * Converts heart rate readings in both directions between the nullable entity and the non-null
 * measurement model.
 */
package com.callefen.action.manual.repository

import com.callefen.action.manual.model.HeartRateEntity
import com.callefen.action.manual.model.HeartRateMeasurement

object HeartRateMapper {

    /**
     * A missing date becomes empty and a missing rate becomes 0 beats per minute. A blank or null
     * comment becomes null.
     */
    fun map(from: HeartRateEntity): HeartRateMeasurement {
        return HeartRateMeasurement(
            date = from.date.orEmpty(),
            beatsPerMinute = from.beatsPerMinute ?: 0,
            comments = from.comments?.takeIf { it.isNotBlank() }
        )
    }

    /**
     * Date and rate are copied unchanged, and a blank comment is sent as null.
     */
    fun reverse(to: HeartRateMeasurement): HeartRateEntity {
        return HeartRateEntity(
            date = to.date,
            beatsPerMinute = to.beatsPerMinute,
            comments = to.comments?.takeIf { it.isNotBlank() }
        )
    }

}
