package com.callefen.sdk.airnext.util

import com.callefen.sdk.airnext.R

/**
 * Constant values for the Air Next device.
 */
object AirNextConstants {

  const val AIRNEXT_NAME = "Air Next"

  const val AIRNEXT_DFU_NAME = "AIR-DFU"

  private const val AIRNEXT_DFU_NAME_ALTERNATE = "dfuTarg"

  /**
   * true if name contains AIR-DFU or dfuTarg, ignoring case.
   */
  @JvmStatic
  fun isDfu(name:String):Boolean {
    // A case-insensitive substring match on either name counts as DFU.
    return name.contains(AIRNEXT_DFU_NAME,ignoreCase = true) || name.contains(AIRNEXT_DFU_NAME_ALTERNATE,ignoreCase = true)
  }

  /**
   * Exposed to Java as a plain static field.
   */
  @JvmField
  val AIRNEXT_REQUIRED_FIRMWARE_ZIP = R.raw.airnext_dfu_10_1_app_1_44_release_complete
  /**
   * versionString builds its text from targetMajor, targetMinor and targetRc, not from this
   * constant.
   */
  const val AIRNEXT_REQUIRED_FIRMWARE_VERSION = "1.44"

  const val targetMajor = 1
  const val targetMinor = 44
  const val targetRc = 0

  /**
   * @return display version of the firmware, like `1.44 rc 0`
   */
  fun versionString():String {
    return "$targetMajor.$targetMinor rc $targetRc"
  }
}
