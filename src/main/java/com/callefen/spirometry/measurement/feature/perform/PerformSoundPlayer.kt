/*
 * Wraps one MediaPlayer made at construction from a raw resource; each play call restarts that
 * same player.
 */
package com.callefen.spirometry.measurement.feature.perform

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes

class PerformSoundPlayer(context: Context, @RawRes sound: Int) {
  private val successSoundPlayer = MediaPlayer.create(context, sound)

  fun play() {
    successSoundPlayer.start()
  }
}
