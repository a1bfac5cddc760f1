/*
 * Runs one inhaler sync: it connects to a device by address, reads its real-time clock and the
 * timestamps of its stored sessions, then retrieves, saves and deletes each session in turn before
 * disconnecting. Progress goes out as InhalerSyncStatus values on one shared flow, and some of
 * them are mirrored from the data source's connection-state flow only while runningSync is true.
 * connectAndStartSync sets macAddress and runningSync before connecting, and disconnectAndFinish
 * or disconnectWithError clear runningSync at the end. Callers get a SyncResult, which counts as
 * successful exactly when it carries no error.
 */
package com.callefen.aos.sync.feature.sync

import com.callefen.aos.sync.di.AosCoroutineModule
import com.callefen.aos.sync.domain.exeptions.DeviceUpdateNeededException
import com.callefen.aos.sync.domain.exeptions.InhalerSyncFailedException
import com.callefen.aos.sync.domain.exeptions.InhalerSyncStoppedException
import com.callefen.aos.sync.domain.model.DeviceConnectionState
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.device.InhalerDataSource
import com.callefen.aos.sync.feature.device.InhalerResult
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.sync.model.InhalerSyncStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import timber.log.Timber

@Singleton
class InhalerSyncInteractor @Inject constructor(
    @AosCoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val config: AosConfigHolder,
    private val inhalerDataSource: InhalerDataSource
) {

    /**
     * Each getter calls config on every access, so it returns whatever the holder provides at that
     * moment rather than a value captured at construction.
     */
    private val firebaseAnalytics get() = config.invoke().eventLogger
    private val inhalerInfoDataSource get() = config.invoke().info
    private val inhalerSessionDataSource get() = config.invoke().sessions
    private val errorReporter get() = config.invoke().errorReporter

    companion object {
        /**
         * The foreground and background timeouts are handed to scanAndConnect; connect picks one
         * by asking the event logger whether the app is in the foreground.
         */
        const val FOREGROUND_CONNECTION_TIMEOUT_MS = 10_000L
        private const val BACKGROUND_CONNECTION_TIMEOUT_MS = 60_000L
    }

    /**
     * updateNeeded and error are independent, so a result can report updateNeeded and still be
     * either successful or failed.
     */
    data class SyncResult(
        val updateNeeded: Boolean = false,
        val error: Throwable? = null
    ) {
        val success: Boolean
            get() = error == null
    }

    /**
     * This is created with no replay, so a subscriber that starts late misses the statuses
     * published before it subscribed.
     */
    private val publishInhalerSyncStatus = MutableSharedFlow<InhalerSyncStatus>()
    val observeInhalerSyncStatus: SharedFlow<InhalerSyncStatus> = publishInhalerSyncStatus
    /**
     * This gates the forwarding of connection states. It is set before connect and cleared only by
     * the two disconnect helpers, not by stopSync.
     */
    private var runningSync = false
    /**
     * This holds the last address given to connectAndStartSync or startSync, and the forwarded
     * statuses and stopSync publish under it.
     */
    private var macAddress = ""

    /**
     * Both collectors run in their own scopes on the IO dispatcher, and the shown code keeps no
     * handle to cancel them.
     */
    init {
        CoroutineScope(dispatcher).launch {
            inhalerDataSource.observeDeviceConnectionState
                .collect {
                    // A connection state that arrives while no sync is running is dropped here
                    // rather than republished.
                    if (!runningSync) return@collect
                    Timber.tag("Sync@@").i("Inhaler: $it")
                    // Ready and Skipped are not republished here because connect consumes them. An
                    // Error is only reported; its Error status comes from disconnectWithError.
                    when (it) {
                        is DeviceConnectionState.Scanning -> {
                            publishInhalerSyncStatus.emit(InhalerSyncStatus.Scanning(macAddress = macAddress))
                        }

                        is DeviceConnectionState.Connecting -> {
                            publishInhalerSyncStatus.emit(InhalerSyncStatus.Connecting(macAddress = macAddress))
                        }

                        is DeviceConnectionState.Connected -> {
                            publishInhalerSyncStatus.emit(InhalerSyncStatus.Connected(macAddress = macAddress))
                        }

                        is DeviceConnectionState.Error -> errorReporter.logException(it.throwable)
                        else -> {}
                    }
                }
        }
        // This second collector logs every published status.
        CoroutineScope(dispatcher).launch {
            observeInhalerSyncStatus.collect {
                Timber.tag("Sync@@").i("Inhaler Sync: $it")
            }
        }
    }

    /**
     * The returned result is updateNeeded with the session sync's error when the device reports an
     * update is needed, the connection error for any other connect failure, updateNeeded taken
     * from the firmware check when the device is skipped, or the session sync's error once the
     * device is ready.
     */
    suspend fun connectAndStartSync(inhalerInfo: InhalerInfo): SyncResult {
        macAddress = inhalerInfo.macAddress
        Timber.d("connectAndStartSync: address = ${macAddress}")
        val result = try {
            runningSync = true
            val connection: DeviceConnectionState = connect(macAddress)
            when (connection) {
                is DeviceConnectionState.Error -> {
                    // An update-needed error still gets a full session sync; the firmware version
                    // it carries is then stored and the result reports updateNeeded, with the
                    // session sync's failure as its error.
                    if (connection.throwable is DeviceUpdateNeededException) {
                        val error = startSync(macAddress)
                        // A failed firmware upload does not fail the sync
                        try {
                            val firmware = connection.throwable as DeviceUpdateNeededException
                            uploadFirmwareVersion(
                                firmwareVersion = firmware.firmwareVersion,
                                inhalerInfo = inhalerInfo
                            )
                        } catch (e: Exception) {
                            Timber.w(e, "failed to upload firmware version")
                        }
                        // Finished is published even when startSync returned an error, because the
                        // error travels in the SyncResult.
                        disconnectAndFinish(macAddress)
                        SyncResult(updateNeeded = true, error = error)
                    } else {
                        Timber.d("else disc")
                        // This path publishes an Error status and disconnects, and no sessions are
                        // read.
                        disconnectWithError(macAddress, connection.throwable)
                        errorReporter.logException(connection.throwable)
                        SyncResult(error = connection.throwable)
                    }
                }

                is DeviceConnectionState.Skipped -> {
                    // A skipped device is recorded as an empty session without reading it. For
                    // example, isRequiredFirmwareVersion false gives updateNeeded true with no
                    // error.
                    sendEmptySession(macAddress)
                    disconnectAndFinish(macAddress)
                    SyncResult(updateNeeded = !connection.isRequiredFirmwareVersion)
                }

                else -> {
                    Timber.d("else")
                    val error = startSync(macAddress)
                    disconnectAndFinish(macAddress)
                    SyncResult(error = error)
                }
            }
        } catch (e: Exception) {
            // The disconnect and Error status happen before the cancellation is rethrown, so a
            // cancelled sync still tears the connection down.
            disconnectWithError(macAddress, e)
            // A cancellation is rethrown instead of being turned into a SyncResult, so the
            // caller's cancellation still propagates.
            if (e is CancellationException) throw e
            SyncResult(error = e)
        }
        Timber.d("it result $result")
        return result
    }

    /**
     * Returns the failure it publishes as an Error status, or null when the sync succeeded.
     */
    suspend fun startSync(macAddress: String): Throwable? {
        Timber.d("startSync address = ${macAddress}")
        this.macAddress = macAddress
        // The clock and timestamp reads run on the IO dispatcher. The clock is read first and both
        // results are checked together below.
        return withContext(dispatcher) {
            Timber.d("startSync get clock")
            val realTimeClock: InhalerResult = getRealTimeClock(macAddress)
            val timestampResult = retrieveSessionsTimestamps(macAddress)
            Timber.d("result ${timestampResult} rtc ${realTimeClock}")

            if (timestampResult !is InhalerResult.TimeStamps || realTimeClock !is InhalerResult.RealTimeClock) {
                Timber.d("all failed because rtc not set or failed to get timestamps")
                // When either read fails, the failure reports 0 of 0 because no session count is
                // known.
                val error = InhalerSyncFailedException(0, 0)
                publishInhalerSyncStatus.emit(
                    InhalerSyncStatus.Error(
                        macAddress,
                        error
                    )
                )
                return@withContext error
            }
            Timber.d("startSync num timestamps ${timestampResult.timeStamps.size}")
            if (timestampResult.timeStamps.isNotEmpty()) {
                publishInhalerSyncStatus.emit(
                    InhalerSyncStatus.RetrievedSessions(
                        macAddress,
                        timestampResult.timeStamps.size
                    )
                )
            } else {
                // With no stored sessions, an empty session is saved, the device clock is reset
                // and the sync counts as successful without a RetrievedSessionsComplete status.
                sendEmptySession(macAddress)
                Timber.d("reset realtime clock")
                inhalerDataSource.updateRealTimeClock()
                return@withContext null
            }

            var allSuccessful = true
            // successCount starts at the total and drops once per failed session. Every session is
            // still attempted after a failure, so with 5 timestamps and 2 failures the error is
            // InhalerSyncFailedException(3, 5).
            var successCount = timestampResult.timeStamps.size
            timestampResult.timeStamps.forEachIndexed { index, timestamp ->
                val successful = syncSession(
                    macAddress,
                    timestamp,
                    realTimeClock.timeStamp,
                    index,
                    timestampResult.timeStamps.size
                )
                if (!successful) {
                    allSuccessful = false
                    successCount--
                }
            }
            if (!allSuccessful) {
                Timber.d("some failed")
                val error = InhalerSyncFailedException(successCount, timestampResult.timeStamps.size)
                publishInhalerSyncStatus.emit(
                    InhalerSyncStatus.Error(
                        macAddress,
                        error
                    )
                )
                return@withContext error
            }
            Timber.d("all successful")
            // The clock is updated only after every session was saved and deleted.
            inhalerDataSource.setRealTimeClockIfNoSessions()
            publishInhalerSyncStatus.emit(InhalerSyncStatus.RetrievedSessionsComplete(macAddress))
            null
        }
    }

    private suspend fun sendEmptySession(macAddress: String) {
        // The status is published before the empty session is saved.
        publishInhalerSyncStatus.emit(InhalerSyncStatus.EmptySession(macAddress))
        inhalerSessionDataSource.saveEmptyInhalerSession(macAddress)
    }

    /**
     * The Stopped error is emitted on a separate coroutine, so it may be published after
     * stopAndDisconnect has already run.
     */
    fun stopSync() {
        Timber.d("stopSync")
        CoroutineScope(dispatcher).launch {
            publishInhalerSyncStatus.emit(
                InhalerSyncStatus.Error(
                    macAddress,
                    InhalerSyncStoppedException()
                )
            )
        }
        inhalerDataSource.stopAndDisconnect()
    }

    // Suspends until the device reports ready, skipped or an error
    private suspend fun connect(macAddress: String): DeviceConnectionState = suspendCancellableCoroutine {
        Timber.d("connectToInhaler: macAddress = $macAddress")
        // Only the first terminal state resumes the continuation, because the collector cancels
        // its own scope right after resuming.
        val job = CoroutineScope(dispatcher).launch {
            inhalerDataSource.observeDeviceConnectionState
                .collect { state ->
                    if (state is DeviceConnectionState.Error) {
                        if (state.throwable is DeviceUpdateNeededException) {
                            Timber.d("Finished with update needed")
                            it.resume(state)
                            cancel()
                        } else {
                            Timber.d("Finished with error")
                            // Any other error is passed on as a fresh Error with the same
                            // throwable and address.
                            it.resume(DeviceConnectionState.Error(state.throwable, state.macAddress))
                            cancel()
                        }
                        return@collect
                    }
                    if (state is DeviceConnectionState.Ready || state is DeviceConnectionState.Skipped) {
                        it.resume(state)
                        cancel()
                        return@collect
                    }
                }
        }
        // When the waiting caller is cancelled, the state collector is cancelled with it.
        it.invokeOnCancellation { job.cancel() }
        Timber.d("start connect wait")

        // The background wait is six times longer than the foreground one.
        val connectionTimeout = if (firebaseAnalytics.foreground()) {
            FOREGROUND_CONNECTION_TIMEOUT_MS
        } else {
            BACKGROUND_CONNECTION_TIMEOUT_MS
        }
        CoroutineScope(dispatcher).launch {
            try {
                inhalerDataSource.scanAndConnect(
                    false,
                    macAddress,
                    connectionTimeout,
                    true
                )
            } catch (e: Exception) {
                Timber.d("problem connecting")
                // A throw from scanAndConnect cancels the wait with that exception as the cause,
                // and invokeOnCancellation then stops the collector.
                it.cancel(e)
                cancel()
            }
        }
    }

    /**
     * The stored device record is replaced with a copy of the given info that carries the firmware
     * version reported by the device.
     */
    private suspend fun uploadFirmwareVersion(firmwareVersion: String, inhalerInfo: InhalerInfo) {
        Timber.d("updateInhalerDevice: firmwareVersion = $firmwareVersion, macAddress = ${inhalerInfo.macAddress}")
        val newInhalerInfo = inhalerInfo.copy(firmwareVersion = firmwareVersion)
        inhalerInfoDataSource.updateInhalerDevice(newInhalerInfo)
    }

    /**
     * The address is only logged here; the data-source call takes no address.
     */
    private suspend fun getRealTimeClock(macAddress: String): InhalerResult {
        Timber.d("getRealTimeClock: macAddress = $macAddress")
        return inhalerDataSource.getRealTimeClock()
    }

    /**
     * The address is only logged here; the timestamps come from whichever device the data source
     * is using.
     */
    private suspend fun retrieveSessionsTimestamps(macAddress: String): InhalerResult {
        Timber.d("startTimestampsRetrieval: macAddress = $macAddress")
        return inhalerDataSource.startTimestampsRetrieval()
    }

    /**
     * Returns true only when the session was retrieved, saved with the clock value and then
     * deleted without an OnError result. Because saving comes first, a session is deleted from the
     * device only after it has been stored.
     */
    private suspend fun syncSession(
        macAddress: String,
        timestamp: Int,
        realTimeClock: Int,
        index: Int,
        count: Int
    ): Boolean {
        Timber.d("startSessionRetrieval: macAddress = $macAddress, timestamp = $timestamp")
        // index is zero-based, so the first of 3 sessions is reported as 0 of 3.
        publishInhalerSyncStatus.emit(InhalerSyncStatus.RetrievingSession(macAddress, index, count))

        return withContext(dispatcher) {
            val sessionResult = inhalerDataSource.startSessionRetrieval(timestamp)
            if (sessionResult is InhalerResult.Session) {
                Timber.d("startSaving: macAddress = $macAddress")
                try {
                    inhalerSessionDataSource.saveInhalerSession(
                        sessionResult.aosSession,
                        macAddress,
                        realTimeClock
                    )
                    Timber.tag("Sync@@").i("session: $macAddress, ${sessionResult.aosSession.measurementType}")
                    Timber.d("startSessionDeletion: macAddress = $macAddress, timestamp = ${sessionResult.aosSession.timestamp}")
                    val result = inhalerDataSource.startSessionDeletion(sessionResult.aosSession.timestamp)
                    if (result is InhalerResult.OnError) {
                        Timber.tag("Sync@@")
                            .i("Failed to delete session ${sessionResult.aosSession.timestamp} from $macAddress because of ${result.inhalerException}")
                        return@withContext false
                    }
                    return@withContext true
                } catch (e: Exception) {
                    Timber.tag("Sync@@")
                        .i("Failed to save to server or delete session ${sessionResult.aosSession.timestamp} from $macAddress because of $e")
                }

            } else {
                Timber.tag("Sync@@").i("Failed to retrieve session from $macAddress because of $sessionResult")
            }
            return@withContext false
        }
    }

    /**
     * runningSync is cleared at once while Finished is emitted on a separate coroutine, so
     * connection states that arrive afterwards are no longer forwarded.
     */
    private fun disconnectAndFinish(macAddress: String) {
        Timber.d("stopAndDisconnect: macAddress = $macAddress")
        CoroutineScope(dispatcher).launch {
            publishInhalerSyncStatus.emit(InhalerSyncStatus.Finished(macAddress))
        }
        inhalerDataSource.stopAndDisconnect()
        runningSync = false
    }

    /**
     * This works like disconnectAndFinish but publishes the given throwable as an Error status
     * instead of Finished.
     */
    fun disconnectWithError(macAddress: String, throwable: Throwable) {
        Timber.d("stopAndDisconnect: macAddress = $macAddress, error = $throwable")
        CoroutineScope(dispatcher).launch {
            publishInhalerSyncStatus.emit(InhalerSyncStatus.Error(macAddress, throwable))
        }
        inhalerDataSource.stopAndDisconnect()
        runningSync = false
    }
}
