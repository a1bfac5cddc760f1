/*
 * Plays the bundled success sound, creating a new MediaPlayer per call that releases itself once
 * playback completes.
 */
package com.callefen.shared.sound

import android.content.Context
import android.media.MediaPlayer
import com.callefen.shared.widget.R

object NuvoSoundPlayer {
    fun playSuccess(context: Context) {
        val player = MediaPlayer.create(context, R.raw.sound_generic_success)
        player.setOnCompletionListener { it.release() }
        player.start()
    }
}
