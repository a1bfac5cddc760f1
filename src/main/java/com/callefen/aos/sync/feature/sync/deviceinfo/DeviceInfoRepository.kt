package com.callefen.aos.sync.feature.sync.deviceinfo

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Reads the phone's screen, charging and lock state at the moment of each call.
 */
class DeviceInfoRepository @Inject constructor(
  @ApplicationContext private val context: Context,
) : DeviceInfoDataSource {

  override fun isScreenOn(): Boolean =
    (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

  override fun isCharging(): Boolean {
    // The battery broadcast is sticky, so registering without a receiver returns the last one.
    val status = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
      ?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
    return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
  }

  override fun isLocked(): Boolean =
    (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
}
