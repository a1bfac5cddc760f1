/*
 * Reports whether the device screen is on, charging, or locked.
 */
package com.callefen.aos.sync.feature.sync.deviceinfo

interface DeviceInfoDataSource {

  fun isScreenOn(): Boolean

  fun isCharging(): Boolean

  fun isLocked(): Boolean
}
