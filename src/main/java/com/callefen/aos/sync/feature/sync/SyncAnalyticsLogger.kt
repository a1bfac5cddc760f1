/*
 * Logs a sync analytics event together with the sync type and the device state. Each call
 * classifies the sync as Manual, Foreground or Background and reads the charging, locked and
 * screen-on flags. It then writes a debug line, an error-reporter key and log entry, and finally
 * sends the same values as event parameters.
 */
package com.callefen.aos.sync.feature.sync

import com.callefen.aos.sync.feature.launch.AosAnalyticsLogger
import com.callefen.aos.sync.feature.launch.AosAnalyticsLogger.Events.Attributes.SyncTypeValue
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.launch.AosErrorReporter
import com.callefen.aos.sync.feature.sync.deviceinfo.DeviceInfoRepository
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncDataSource
import javax.inject.Inject
import timber.log.Timber

class SyncAnalyticsLogger @Inject constructor(
    private val config: AosConfigHolder,
    private val inhalerSyncDataSource: InhalerSyncDataSource,
    private val deviceInfoRepository: DeviceInfoRepository,
) {
    /**
     * Both getters read from config on every access, so each call uses the current logger and
     * reporter.
     */
    private val firebaseAnalytics: AosAnalyticsLogger get() = config().eventLogger
    private val errorReporter: AosErrorReporter get() = config().errorReporter
    fun logEvent(eventName: String, error: Throwable? = null) {
        // Manual takes precedence: a manually started sync counts as Manual even while the app is
        // in the foreground.
        val syncType = when {
            inhalerSyncDataSource.manuallyStarted -> SyncTypeValue.Manual
            firebaseAnalytics.foreground() -> SyncTypeValue.Foreground
            else -> SyncTypeValue.Background
        }
        val charging = deviceInfoRepository.isCharging().toString()
        val locked = deviceInfoRepository.isLocked().toString()
        val screenOn = deviceInfoRepository.isScreenOn().toString()
        val logMsg =
            "log event $eventName ${syncType.name} charging=$charging locked=$locked screenOn=$screenOn"
        Timber.d(logMsg)

        errorReporter.key("LastSyncType", syncType.name)
        errorReporter.log(logMsg)

        val params = mutableMapOf(
            "sync_type" to syncType.name,
            "charging" to charging,
            "locked" to locked,
            "screen_on" to screenOn,
        )
        if (error != null) {
            // Falls back to the exception's simple class name when its message is null.
            params["error"] = error.message ?: error.javaClass.simpleName
        }

        firebaseAnalytics.logEvent(eventName, params)
    }
}
