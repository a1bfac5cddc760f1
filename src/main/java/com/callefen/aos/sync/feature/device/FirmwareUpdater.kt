/*
 * Runs a firmware update on the repository's current inhaler device and publishes its progress as
 * a state flow. startFirmwareUpdate proceeds only when the device reports no stored sessions, then
 * maps each update step the device reports to a FirmwareUpdateState. When the device reports
 * completion, a collector on the repository's connection state waits for a reconnection, sets the
 * real-time clock and, if a spacer was configured, saves the spacer setting again. It retries
 * after a refused bond or a disconnect. Every path ends in completeSetSpacerAndRtc or in an error
 * state.
 */
package com.callefen.aos.sync.feature.device

import com.callefen.aos.sync.di.AosCoroutineModule
import com.callefen.aos.sync.domain.exeptions.DeviceBusyException
import com.callefen.aos.sync.domain.exeptions.InhalerException
import com.callefen.aos.sync.domain.model.DeviceConnectionState
import com.callefen.aos.sync.domain.model.FirmwareUpdateState
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.launch.AosErrorReporter
import com.callefen.sdk.aos.ble.device.ErrorState
import com.callefen.sdk.aos.device.AosDevice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirmwareUpdater @Inject constructor(
    @AosCoroutineModule.IoDispatcher
    private val dispatcher: CoroutineDispatcher,
    private val config: AosConfigHolder,
    private val repo: InhalerRepository,
) {
    /**
     * This scope lives as long as the singleton and is not cancelled here; every emit call
     * launches on it.
     */
    private val backgroundScope: CoroutineScope = CoroutineScope(dispatcher)
    private val errorReporter: AosErrorReporter
        get() = config().errorReporter

    /**
     * Starts at Disconnected, and resetFirmwareUpdateState puts it back there.
     */
    private val publishFirmwareUpdateState = MutableStateFlow<FirmwareUpdateState>(
        FirmwareUpdateState.Disconnected
    )
    val observeFirmwareUpdateState = publishFirmwareUpdateState

    /**
     * Sets the value directly rather than through a launched coroutine, so Disconnected is already
     * current when this returns.
     */
    suspend fun resetFirmwareUpdateState() {
        publishFirmwareUpdateState.emit(FirmwareUpdateState.Disconnected)
    }

    fun startFirmwareUpdate() {
        // Published before the device is looked up, so even the null-device path first shows
        // VerifyingNoSessions.
        emit(FirmwareUpdateState.VerifyingNoSessions)
        val device = repo.getDevice()
        // Busy errors carry the device address when one is known.
        val emitBusy: (String) -> Unit = { why ->
            emit(FirmwareUpdateState.Error(DeviceBusyException(why), device?.address ?: ""))
        }

        if (device == null) {
            emitBusy("null")
            return
        }

        Timber.d("Device firmware Update started for device with address ${device.address} spacer=${device.spacer}")
        val address = device.address
        if (address == null) {
            emitBusy("null address")
            return
        }
        // A missing spacer flag is treated as no spacer.
        val spacer = device.spacer ?: false
        // The update starts only when retrieval returns an empty list. Any stored sessions, for
        // example 3, end the attempt with NoRetryError and no update.
        device.startSessionsRetrieval { sessions ->
            if (sessions.isEmpty()) {
                Timber.d("update firmware")
                updateFirmware(device, address, spacer)
            } else {
                Timber.d("update firmware stop num sessions ${sessions.size}")
                emit(FirmwareUpdateState.NoRetryError(address))
            }
        }
    }

    private fun updateFirmware(device: AosDevice, address: String, spacer: Boolean) {
        // Step names with no matching branch map to null, and nothing is emitted for them. The
        // integer is passed on only as Uploading progress.
        val started = device.startFirmwareUpdate { state, integer ->
            Timber.d("Device firmware Update state is $state")
            // matched by the entry names of the device's firmware update state
            when (state?.name) {
                "STARTING_PROCESS" -> {
                    FirmwareUpdateState.StartingProcess(address)
                }

                "ENABLING_DFU" -> {
                    FirmwareUpdateState.EnablingDfu(address)
                }

                "UPLOADING" -> {
                    FirmwareUpdateState.Uploading(integer, address)
                }

                "VALIDATING" -> {
                    FirmwareUpdateState.Validating(address)
                }

                "COMPLETED" -> {
                    // The reconnect-and-restore work starts before UpdatingRealTimeClock is
                    // emitted.
                    tryToUpdateRealTimeClockAndSpacerThenComplete(address, spacer)
                    FirmwareUpdateState.UpdatingRealTimeClock(address)
                }

                else -> null
            }?.let { emit(it) }
        }
        // started only says whether the device accepted the request. All later progress arrives
        // through the callback above.
        if (started) {
            emit(FirmwareUpdateState.Started)
        } else {
            emit(
                FirmwareUpdateState.Error(
                    DeviceBusyException("could not start firmware update"),
                    address
                )
            )
        }
    }


    /**
     * Does not suspend the caller. Each state is published from its own coroutine on the
     * background scope.
     */
    private fun emit(state: FirmwareUpdateState) {
        backgroundScope.launch { publishFirmwareUpdateState.emit(state) }
    }

    fun tryToUpdateRealTimeClockAndSpacerThenComplete(
        address: String,
        spacer: Boolean
    ) {
        Timber.d("tryToUpdateThenComplete address=$address spacer=$spacer")
        // Captured by the collector so that the Error branch knows whether a Ready branch already
        // restored the spacer.
        var spacerWasSet = false
        // A fresh scope on each call. Each handled branch cancels it after reacting once. Other
        // connection states are ignored and collection continues.
        CoroutineScope(dispatcher).launch {
            repo.observeDeviceConnectionState.collect { state ->
                Timber.d("firmware update got connection state $state")
                when (state) {
                    is DeviceConnectionState.Ready -> {
                        spacerWasSet = resetSettingsAfterFirmwareUpdate(address, spacer)
                        Timber.d("settings successful")
                        cancel()
                    }

                    is DeviceConnectionState.Error -> {
                        Timber.d("settings failure")
                        // Example: spacer true and the spacer not yet restored gives shouldReset
                        // true, so Completed reports the spacer still needs setting. With spacer
                        // false, shouldReset is always false.
                        val shouldReset = spacer && !spacerWasSet
                        logResetErrorIfNeeded(shouldReset, "disconnected while setting")
                        completeSetSpacerAndRtc(address, shouldReset)
                        cancel()
                    }

                    is DeviceConnectionState.RefusedBond -> {
                        Timber.d("refused try again")
                        // Retries through a new collector and a new connection attempt, then
                        // cancels this collector.
                        this@FirmwareUpdater.tryToUpdateRealTimeClockAndSpacerThenComplete(address, spacer)
                        cancel()
                    }

                    is DeviceConnectionState.Disconnected -> {
                        Timber.d("disconnect try again")
                        Timber.w("Wait before try again")
                        // Waits 10 seconds before starting the retry.
                        delay(10 * 1000L)
                        Timber.w("Wait before try again done")
                        this@FirmwareUpdater.tryToUpdateRealTimeClockAndSpacerThenComplete(address, spacer)
                        cancel()
                    }

                    else -> {
                        // we don't do anything on these
                    }
                }
            }
        }
        // Starts the connection whose states the collector above reacts to.
        launchConnectToSetRtcAndSpacer(address, spacer)
        Timber.d("waiting for updates")
    }

    private fun launchConnectToSetRtcAndSpacer(
        address: String,
        spacer: Boolean
    ) {
        try {
            repo.scanAndConnect(
                false,
                address,
                10 * 1000L,
                false,
                false
            )
        } catch (t: Exception) {
            // If the connect call throws, the update still ends as Completed. spacerNeedsToBeSet
            // equals the spacer flag, and the reset error is logged only when a spacer was
            // configured.
            logResetErrorIfNeeded(spacer, "unable to connect again")
            emit(FirmwareUpdateState.Completed(address, spacer))
        }
    }

    internal fun logResetErrorIfNeeded(
        should: Boolean,
        why: String
    ) {
        // Nothing is reported when should is false.
        if (should) {
            errorReporter.logException(
                InhalerException(
                    ErrorState.AOS_COMMAND_CAPABILITY_ERROR,
                    "unable to reset spacer after firmware update because: $why"
                )
            )
        }
    }

    /**
     * Returns whether the spacer was restored. With no spacer, only the clock is set, and
     * completion reports nothing left to set.
     */
    suspend fun resetSettingsAfterFirmwareUpdate(
        address: String,
        spacer: Boolean
    ): Boolean {
        if (!spacer) {
            Timber.d("tryToUpdateThenComplete start no spacer saving")
            Timber.tag("FirmUp@@").d("update realtime clock")
            repo.updateRealTimeClock()
            completeSetSpacerAndRtc(address, false)
            return false
        } else {
            Timber.d("tryToUpdateThenComplete start spacer saving")
            // At most two attempts. If both fail, Completed reports that the spacer still needs
            // setting and the failure is logged.
            var success = resetSpacerAndRtc()
            // 1 retry
            if (!success) success = resetSpacerAndRtc()
            completeSetSpacerAndRtc(address, !success)
            return success
        }
    }

    private suspend fun resetSpacerAndRtc(): Boolean {
        Timber.tag("FirmUp@@").d("save spacer")
        val result = repo.startSpacerSaving(true)
        Timber.d("tryToUpdateThenComplete result $result")
        // Only a Complete result counts as success. On any other result the clock is not updated,
        // so a retry repeats both steps.
        if (result !is InhalerResult.Complete) return false
        Timber.d("tryToUpdateThenComplete update clock")
        Timber.tag("FirmUp@@").d("update rtc after save spacer")
        repo.updateRealTimeClock()
        Timber.d("tryToUpdateThenComplete update clock complete")
        return true
    }

    /**
     * Final step of the restore paths: logs when the spacer is still unset and publishes Completed
     * with that flag.
     */
    internal fun completeSetSpacerAndRtc(
        address: String,
        spacerNeedsToBeSet: Boolean
    ) {
        Timber.d("tryToUpdateThenComplete complete spacer = $spacerNeedsToBeSet")
        logResetErrorIfNeeded(spacerNeedsToBeSet, "unable to set after firmware update")
        emit(FirmwareUpdateState.Completed(address, spacerNeedsToBeSet))
    }


}
