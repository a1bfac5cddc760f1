@file:JvmName("AosConstantsKt")

package com.callefen.sdk.aos.util

import com.callefen.sdk.aos.device.real.AosAdvertisingData

/**
 * an extension method to check if a device is the required version, as defined in [AosConstants]
 */
fun AosAdvertisingData.isRequiredVersion(): Boolean =
  versionMinor == AosConstants.AOS_REQUIRED_FIRMWARE_MINOR_VERSION &&
      versionMajor == AosConstants.AOS_REQUIRED_FIRMWARE_MAJOR_VERSION
