/*
 * When a sound is given, publishes a "progress" analytics event carrying its string form, then
 * calls the meter sound player's play; a null sound does nothing.
 */
package com.callefen.spirometry.measurement.feature.perform

import com.callefen.spirometry.measurement.airnext.SpirometrySound
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsObject

private suspend fun playSound(soundPlayer: MeterSoundPlayer, sound: SpirometrySound?) {
    sound?.let {
        AnalyticsObject.publishEvent(
            AnalyticsEvent.customEvent("progress", mapOf("sound" to sound.toString()))
        )
        soundPlayer.play(it)
    }
}
