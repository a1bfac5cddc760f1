/*
 * Preloads one PerformSoundPlayer for each SpirometrySound with a nonzero resource at
 * construction. play then looks up the cached player, and sounds without one are ignored.
 */
package com.callefen.spirometry.measurement.feature.perform

import android.content.Context
import com.callefen.spirometry.measurement.airnext.SpirometrySound

class MeterSoundPlayer(context: Context) {

    private val cachedSounds: MutableMap<SpirometrySound, PerformSoundPlayer> = mutableMapOf()

    init {
        SpirometrySound.values.forEach {
            if (it.resource != 0) {
                cachedSounds[it] = PerformSoundPlayer(context, it.resource)
            }
        }
    }

    fun play(spirometrySound: SpirometrySound) {
        cachedSounds[spirometrySound]?.play()
    }
}
