/*
 * Plants four file-writing Timber trees, but only when AirnextFeature.logFirmware is set. all.log
 * takes every message. firmwareData.log takes messages tagged FirmwareData or FirmwareEvent,
 * firmware.log takes FirmwareEvent, and meter.log takes MeterEvent. These are the same file names
 * that Emailer attaches.
 */
package com.callefen.spirometry.measurement.utils.log

import android.content.Context
import com.callefen.sdk.airnext.util.AirnextFeature
import timber.log.Timber

object LogFileSetup {

  fun setup(context: Context) {
    setupFileLog(context)
  }

  private fun setupFileLog(context: Context) {
    if (!AirnextFeature.logFirmware) return
    Timber.plant(FileLogTree(context, "all"))
    Timber.plant(FileLogTree(context, "firmwareData", "FirmwareData", "FirmwareEvent"))
    Timber.plant(FileLogTree(context, "firmware", "FirmwareEvent"))
    Timber.plant(FileLogTree(context, "meter", "MeterEvent"))
  }
}
