/*
 * Suspends to read the device's current battery level and passes a null result straight to the
 * caller.
 */
package com.callefen.sdk.airnext.device.real

import kotlinx.coroutines.CoroutineScope

internal class FirmwareBatteryLevelAction(private val device: DeviceLogicAts2019) {
    suspend operator fun invoke(scope: CoroutineScope): Int? = device.currentBatteryLevel()
}
