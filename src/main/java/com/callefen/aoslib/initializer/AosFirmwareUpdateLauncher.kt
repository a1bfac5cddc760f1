/*
 * Singleton signal that other code collects to start an AOS firmware update whenever launch is
 * called.
 */
package com.callefen.aoslib.initializer

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import timber.log.Timber

@Singleton
class AosFirmwareUpdateLauncher @Inject constructor() {
    private val _startFirmwareUpdate = MutableSharedFlow<Boolean>(replay = 1)
    val startFirmwareUpdate: SharedFlow<Boolean> = _startFirmwareUpdate

    fun launch() {
        val result = _startFirmwareUpdate.tryEmit(true)
        // Clearing the replay cache right after emitting means subscribers that join later do not
        // replay an old launch.
        _startFirmwareUpdate.resetReplayCache()
        Timber.d("launch aos fw update $result")
    }
}
