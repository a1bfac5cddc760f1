package com.callefen.sdk.aos.util

import com.callefen.sdk.aos.R

object AosConstants {

  /**
   * required DFU version
   */
  const val AOS_REQUIRED_DFU_VERSION = 10

  /**
   * required firmware version
   */
  const val AOS_REQUIRED_FIRMWARE_MAJOR_VERSION = 1
  const val AOS_REQUIRED_FIRMWARE_MINOR_VERSION = 32
  /**
   * Built from the two parts above, so it reads "1.32". isRequiredVersion compares the same two
   * constants.
   */
  const val AOS_REQUIRED_FIRMWARE_VERSION = "$AOS_REQUIRED_FIRMWARE_MAJOR_VERSION.$AOS_REQUIRED_FIRMWARE_MINOR_VERSION"
  /**
   * resource identifier for the firmware zip as stored in ```res/raw```
   */
  @JvmField
  var AOS_ZIP = R.raw.aos_dfu_10_0_app_1_32_release


  /**
   * advertised name
   */
  val AOS_NAME = "AOS".lowercase()

  /**
   * advertised name during DFU
   */
  val AOS_DFU_NAME = "DfuTarg".lowercase()

  /**
   * Versions are matched as "major.minor" strings.
   */
  @JvmField
  val firmwareVersionsWithoutSigningOrBonding = setOf(
    "1.25", "0.00",
    "1.27",
    "30.11",
    "30.12",
    "30.17",
    "30.18"
  )

}
