/*
 * Feature flags; firmware-summary logging stays off while alwaysLog is false.
 */
package com.callefen.sdk.airnext.util

object AirnextFeature{
  // log firmware summary
  private const val alwaysLog = false
  val logFirmware: Boolean = alwaysLog
}
