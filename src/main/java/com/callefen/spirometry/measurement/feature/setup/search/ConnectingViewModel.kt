/*
 * Runs the spirometer connection screen. ensureConnecting collects the interactor's connection
 * states, publishes an analytics event for most of them, and maps each one to a ConnectingUiState
 * or a navigation step. The two firmware-update states hand off to updateFirmware, which cancels
 * the connection collection and moves the UI through Updating, progress, success or failure.
 * Navigation, starting an update and finishing an update all go through runOrEnqueue. Between
 * onBack and onBackCancel the latest of these actions is held and runs only on resume, while
 * onBackConfirm cancels the connection job and exits.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.sdk.ble.device.FirmwareUpdateState
import com.callefen.spirometry.measurement.airnext.SpirometerConnectionState
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsObject
import com.callefen.spirometry.measurement.feature.common.ConfirmsBackNav
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import com.callefen.spirometry.measurement.feature.perform.MeterRoute
import com.callefen.spirometry.measurement.feature.profile.ProfileConfirmRoute
import com.callefen.spirometry.measurement.feature.profile.ProfileCreateRoute
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput
import com.callefen.spirometry.measurement.feature.result.test.TestResultSelectorRoute
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import com.callefen.spirometry.measurement.session.SessionDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class ConnectingViewModel @Inject constructor(
    private val interactor: SpirometryInteractor,
    private val routeNavigator: RouteNavigator,
    private val profile: ProfileDataSourceInput,
    private val session: SessionDataSource
) : ViewModel(), ConfirmsBackNav {

    /**
     * Holds the collection started by ensureConnecting, so updateFirmware and cancelJobs can stop
     * it.
     */
    private var connectJob: Job? = null
    /**
     * Starts at Connecting, and each ensureConnecting call sets it back to Connecting before
     * collecting.
     */
    val state = MutableStateFlow<ConnectingUiState>(ConnectingUiState.Connecting)
    /**
     * A single slot, so a second deferred action replaces the first and only the most recent one
     * runs on resume.
     */
    private var enqueuedBlock: (() -> Unit)? = null
    /**
     * True from onBack until onBackCancel, and it decides whether runOrEnqueue runs a block or
     * holds it.
     */
    private var pauseFlow = false

    /**
     * Pausing leaves any held block in place. Resuming runs the held block first and only then
     * clears the slot.
     */
    private fun setPauseFlow(pause: Boolean) {
        pauseFlow = pause
        if (!pause) {
            enqueuedBlock?.invoke()
            enqueuedBlock = null
        }
    }

    fun ensureConnecting() {
        state.value = ConnectingUiState.Connecting
        // Launched in viewModelScope, so the collection also ends when the ViewModel is cleared.
        connectJob = viewModelScope.launch {
            interactor.startConnection().collect {
                Timber.d("connecting: state $it")
                when (it) {
                    is SpirometerConnectionState.Ready -> {
                        // Both the analytics event and the navigation are deferred while a back
                        // confirmation is open, so the screen never moves on behind the dialog.
                        runOrEnqueue {
                            AnalyticsObject.publishEvent(
                                AnalyticsEvent.customEvent(
                                    "SpirometerConnected",
                                    mapOf(
                                        "firmwareVersion" to it.firmwareVersion,
                                        "batteryLevel" to it.batteryLevel,
                                        "appVersion" to "6.2.3",
                                    )
                                )
                            )

                            // nextRoute is evaluated when the block runs, so a deferred run reads
                            // the session and profile as they are at resume time.
                            routeNavigator.navigateTo(nextRoute())
                        }
                    }

                    is SpirometerConnectionState.FirmwareUpdateFromDfuRequired -> {
                        Timber.d("firmware update from dfu required")
                        runOrEnqueue {
                            // The DFU case publishes no analytics event and starts the update with
                            // fromDfu = true.
                            updateFirmware(fromDfu = true)
                        }
                    }

                    is SpirometerConnectionState.FirmwareUpdateRequired -> {
                        Timber.d("firmware update from regular")
                        // This event is published at once even while paused. Only the firmware
                        // update itself waits.
                        AnalyticsObject.publishEvent(
                            AnalyticsEvent.customEvent(
                                "FirmwareUpdateRequired",
                                mapOf(
                                    "appVersion" to "6.2.3",
                                    "reason" to it.reason,
                                )
                            )
                        )

                        runOrEnqueue {
                            updateFirmware(fromDfu = false)
                        }
                    }

                    is SpirometerConnectionState.FirmwareSignatureFailed -> {
                        AnalyticsObject.publishEvent(
                            AnalyticsEvent.customEvent(
                                "FirmwareSignatureFailed",
                                mapOf(
                                    "appVersion" to "6.2.3",
                                )
                            )
                        )
                        // Error states are set directly rather than through runOrEnqueue, so they
                        // appear even while a back confirmation is pending.
                        state.value = ConnectingUiState.SignatureFailed
                    }

                    is SpirometerConnectionState.BatteryTooLow -> {
                        val level = it.batteryLevel
                        AnalyticsObject.publishEvent(
                            AnalyticsEvent.customEvent(
                                "BatteryTooLowForSpirometry",
                                mapOf(
                                    "batteryLevel" to level,
                                    "appVersion" to "6.2.3",
                                )
                            )
                        )

                        Timber.e("Something went wrong -- Battery too low to perform test ($level)")
                        // The reported level is carried into the UI state, so the screen can show
                        // it.
                        state.value = ConnectingUiState.BatteryTooLow(level)
                    }

                    is SpirometerConnectionState.TimeoutError -> {
                        AnalyticsObject.publishEvent(
                            AnalyticsEvent.customEvent(
                                "SpirometerTimeout",
                                mapOf(
                                    "appVersion" to "6.2.3",
                                )
                            )
                        )
                        Timber.e("Something went wrong -- Timed out while connecting")

                        state.value = ConnectingUiState.TimeoutConnecting
                    }

                    is SpirometerConnectionState.Disconnected -> {
                        AnalyticsObject.publishEvent(
                            AnalyticsEvent.customEvent(
                                "SpirometerConnectionFailed",
                                mapOf(
                                    "appVersion" to "6.2.3",
                                    "reason" to it.reason
                                )
                            )
                        )
                        Timber.e("Something went wrong -- Connection failed ${it.reason}")
                        state.value = ConnectingUiState.ConnectionFailed
                    }

                    else -> {
                        // Any other connection state is only logged, and the UI state stays
                        // unchanged.
                        Timber.d("connecting: unknown state $it")

                    }

                }

            }
        }
    }

    /**
     * Checks in order: a SKIP test type goes straight to the result selector; otherwise a
     * confirmed session profile goes to the meter. Otherwise an existing profile leads to
     * confirmation, and no profile leads to creation. For example, a non-SKIP test with an
     * unconfirmed profile that exists returns ProfileConfirmRoute.route.
     */
    private fun nextRoute(): String {
        return if (interactor.testType == SpirometryTestType.SKIP) {
            TestResultSelectorRoute.route
        } else {
            Timber.d("connected: profile status ${session.isProfileConfirmed}")
            if (session.isProfileConfirmed) {
                MeterRoute.route
            } else {
                if (profile.hasProfile()) {
                    ProfileConfirmRoute.route
                } else {
                    ProfileCreateRoute.route
                }
            }
        }
    }

    private fun updateFirmware(fromDfu: Boolean = false) {
        // Stopping the connection collection keeps its later states from overwriting the update
        // UI. The update coroutine below is not stored in connectJob, so cancelJobs does not stop
        // it.
        connectJob?.cancel()
        state.value = ConnectingUiState.Pairing

        viewModelScope.launch {
            interactor.updateSpirometer(fromDfu).collect {
                // Each emission is destructured into the update state and a progress value, and
                // only UPLOADING uses the progress.
                val (updateState, progress) = it
                when (updateState) {
                    FirmwareUpdateState.STARTING_PROCESS -> {
                        AnalyticsObject.publishEvent(
                            AnalyticsEvent.customEvent(
                                "StartFirmwareUpdate",
                                mapOf(
                                    "appVersion" to "6.2.3",
                                )
                            )
                        )
                        state.value = ConnectingUiState.Updating
                    }

                    FirmwareUpdateState.UPLOADING -> {
                        // Published on every UPLOADING emission, so progress updates repeat this
                        // event.
                        AnalyticsObject.publishEvent(
                            AnalyticsEvent.customEvent(
                                "FirmwareUpdateUploading",
                            )
                        )

                        state.value = ConnectingUiState.UpdateState(progress)
                    }

                    FirmwareUpdateState.COMPLETED -> {
                        Timber.d("connected: firmware updated")
                        AnalyticsObject.publishEvent(
                            AnalyticsEvent.customEvent(
                                "FirmwareUpdatedCompleted",
                            )
                        )

                        // Completion is deferred while paused: the interactor is stopped and
                        // UpdateSuccess shown only once the flow resumes.
                        runOrEnqueue {
                            interactor.stop()
                            state.value = ConnectingUiState.UpdateSuccess
                            cancelJobs()
                        }
                    }

                    FirmwareUpdateState.ERROR -> {
                        AnalyticsObject.publishEvent(
                            AnalyticsEvent.customEvent(
                                "FirmwareUpdateFailed",
                            )
                        )
                        // No retry is started here. The UI state alone reports the failure.
                        state.value = ConnectingUiState.UpdateFailure
                    }

                    else -> {
                        //skip
                    }
                }

            }
        }
    }


    /**
     * Pops the back stack down to the scanning route.
     */
    fun onSuccess() {
        routeNavigator.popTo(ScanningRoute.route)
    }

    override fun onBack() {
        // Called when back is pressed. It only pauses pending actions and leaves the connection
        // running.
        setPauseFlow(true)
    }

    override fun onBackCancel() {
        // Resuming immediately runs whichever action arrived while the dialog was open.
        setPauseFlow(false)
    }

    override fun onBackConfirm() {
        Timber.d("connecting: cancelled")
        // Only the connection job is cancelled. An update coroutine keeps running until
        // viewModelScope is cleared.
        cancelJobs()
        interactor.exit(false)
    }

    fun onRetry() {
        // Delegates entirely to the interactor and leaves this ViewModel's jobs and UI state as
        // they are.
        interactor.backToScan()
    }

    private fun cancelJobs() {
        val job = connectJob
        // Cancels only a job that is still active, and does nothing when no connection was
        // started.
        if (job?.isActive == true) connectJob?.cancel()
    }

    // While a back-navigation confirmation is pending, the block is held until it is cancelled.
    private fun runOrEnqueue(block: () -> Unit) {
        // When not paused, the block runs synchronously inside the collecting coroutine.
        if (pauseFlow) {
            enqueuedBlock = block
        } else {
            block()
        }
    }
}
