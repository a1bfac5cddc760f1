/*
 * Translates device connection states and firmware update states into actions for the caller to
 * carry out. The only state kept between calls is the expectDisconnected flag. A connection Error
 * caused by DeviceUpdateNeededException sets it, and so does a Ready state while the force-update
 * flag is on. A Disconnected or Disconnecting state handled later reads the flag to decide between
 * Success and Failed, then clears it. handleFirmwareUpdateState keeps no state and maps each
 * update state directly.
 */
package com.callefen.aos.ui.update.interactor

import com.callefen.aos.sync.domain.exeptions.DeviceUpdateNeededException
import com.callefen.aos.sync.domain.model.DeviceConnectionState
import com.callefen.aos.sync.domain.model.FirmwareUpdateState
import com.callefen.aos.sync.util.AosDevFeatureFlags
import timber.log.Timber

class FirmwareUpdateInteractor() {

    /**
     * Set when an update is started, since the device is then expected to disconnect.
     */
    private var expectDisconnected = false

    sealed class ConnectionAction {
        object Nothing: ConnectionAction()
        object Success: ConnectionAction()
        object Connected: ConnectionAction()
        object CompleteReady: ConnectionAction()
        object StartUpdate: ConnectionAction()
        object Failed: ConnectionAction()
        /**
         * Prints just the subclass name, for example "StartUpdate", so log lines stay short.
         */
        override fun toString(): String {
            return this::class.java.simpleName
        }
    }

    /**
     * firmwareUpdateState is read only by the disconnect branch and the error log, so a caller may
     * pass any current value for other states.
     */
    fun handleDeviceConnectionState(
            state: DeviceConnectionState, firmwareUpdateState: FirmwareUpdateState,
    ): ConnectionAction {
        return when (state) {
            is DeviceConnectionState.Scanned -> ConnectionAction.Nothing
            is DeviceConnectionState.Connected -> ConnectionAction.Connected
            is DeviceConnectionState.Error -> {
                val error = state.throwable
                when (error) {
                    is DeviceUpdateNeededException -> {
                        // Starting an update makes the device drop its connection, so the flag
                        // lets the next disconnect count as Success instead of Failed.
                        expectDisconnected = true
                        ConnectionAction.StartUpdate
                    }
                    else -> {
                        Timber.tag("FirmUp@@").d("error is of type ${state.throwable::class.java.simpleName}")
                        Timber.tag("FirmUp@@").e(state.throwable,"Error state=$firmwareUpdateState")
                        ConnectionAction.Failed
                    }
                }
            }
            is DeviceConnectionState.Skipped, is DeviceConnectionState.Scanning,
            is DeviceConnectionState.Connecting -> ConnectionAction.Success
            is DeviceConnectionState.RefusedBond -> {
                ConnectionAction.Nothing
            }
            is DeviceConnectionState.Disconnected, is DeviceConnectionState.Disconnecting -> {
                Timber.d("expectDisconnected $expectDisconnected ${firmwareUpdateState.name}")

                // A disconnect counts as success only if the update reports done or one was just
                // started. For example, done=false with the flag set gives Success, while
                // done=false with the flag clear gives Failed.
                if (firmwareUpdateState.done || expectDisconnected) {
                    Timber.tag("FirmUp@@").d("Disconnected normally ${firmwareUpdateState.name}")
                    expectDisconnected = false
                    ConnectionAction.Success
                } else {
                    Timber.tag("FirmUp@@").d("Should not have disconnected ${firmwareUpdateState.name}")
                    // The flag is cleared on both outcomes, so each started update excuses at most
                    // one disconnect.
                    expectDisconnected = false
                    ConnectionAction.Failed
                }
            }
            // no update needed
            is DeviceConnectionState.Ready -> {
                Timber.d("no update needed")
                // With forceFirmwareUpdate on, Ready behaves like DeviceUpdateNeededException and
                // starts an update instead of completing.
                if(AosDevFeatureFlags.forceFirmwareUpdate) {
                    expectDisconnected = true
                    ConnectionAction.StartUpdate
                }
                else ConnectionAction.CompleteReady
            }
        }
    }

    sealed class FirmwareUpdateAction {
        object Nothing: FirmwareUpdateAction()
        data class FirmwareUpdateSucceeded(val address: String, val failedSettingSpacerAtLeastOnce: Boolean): FirmwareUpdateAction()
        data class Failed(val retry: Boolean = true): FirmwareUpdateAction()
        /**
         * Only the Nothing object uses this name-only string, since the data class subclasses
         * still generate their own toString with field values.
         */
        override fun toString(): String {
            return this::class.java.simpleName
        }
    }

    fun handleFirmwareUpdateState(
            firmwareUpdateState: FirmwareUpdateState,
     ): FirmwareUpdateAction {
        // Completed copies macAddress and settingsUpdateNeeded into FirmwareUpdateSucceeded, and
        // every in-progress state yields Nothing. Error gives Failed with retry left at its
        // default of true, while NoRetryError gives Failed with retry set to false.
        return when (firmwareUpdateState) {
            is FirmwareUpdateState.Completed ->
                FirmwareUpdateAction.FirmwareUpdateSucceeded(
                        firmwareUpdateState.macAddress,
                        firmwareUpdateState.settingsUpdateNeeded)

            is FirmwareUpdateState.Uploading,
            is FirmwareUpdateState.StartingProcess,
            is FirmwareUpdateState.EnablingDfu,
            is FirmwareUpdateState.Validating,
            is FirmwareUpdateState.UpdatingRealTimeClock,
            is FirmwareUpdateState.Disconnected,
            is FirmwareUpdateState.VerifyingNoSessions,
            is FirmwareUpdateState.Started -> FirmwareUpdateAction.Nothing

            is FirmwareUpdateState.Error -> {
                Timber.d(firmwareUpdateState.throwable,"firmware update failed")
                FirmwareUpdateAction.Failed()
            }
            is FirmwareUpdateState.NoRetryError -> FirmwareUpdateAction.Failed(false)
        }
    }
}
