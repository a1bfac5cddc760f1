/*
 * Recognises DFU names ("air-dfu" or "dfuTarg", ignoring case) and reports each match, but logs a
 * warning only for the first match per instance.
 */
package com.callefen.sdk.ble

import timber.log.Timber

class LogDfuDeviceOnce {
  private var logged = false

  fun logIfDfuDevice(name: String?): Boolean {
    name ?: return false

    try {
      val isDfu = isDfu(name)
      if (!logged && isDfu) {
        Timber.w("Found DFU device named $name")
        logged = true
      }
      return isDfu
    } catch (ex: Exception) {
      // failures are treated as "not a DFU device"
    }
    return false
  }

  private fun isDfu(name: String): Boolean {
    return name.equals("air-dfu", true) || name.equals("dfuTarg", true)
  }
}
