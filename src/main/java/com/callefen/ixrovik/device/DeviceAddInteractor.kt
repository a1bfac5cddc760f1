/*
 * Adds a new smart inhaler: it finds an unpaired device that is advertising pairing, then
 * connects, pairs and waits for data, and reports one of four outcomes. Discovery and the pair and
 * listen steps all read the same SdkObserver notification flow, each taking the first matching
 * notification, while SdkHolder sends the commands. connect reuses a device that is already paired
 * with the OS and known to the SDK, and otherwise pairs and then listens. The pair and listen
 * steps launch a collector before sending their command, then wait for it under a longer timeout.
 */
package com.callefen.ixrovik.device

import com.ixrovik.smartchat.comms.SmartChatNotification
import com.callefen.ixrovik.settings.IxrovikListSorter
import com.callefen.ixrovik.settings.data.IxrovikInfoDataSource
import com.callefen.ixrovik.settings.data.IxrovikInfoRepositoryHolder
import com.garrira.model.SmartInhalerDevice
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import timber.log.Timber

class DeviceAddInteractor(
    private val sdkObserver: SdkObserver = SdkObserverHolder.instance,
    private val listSorter: IxrovikListSorter = IxrovikListSorter(),
    private val info: IxrovikInfoDataSource = IxrovikInfoRepositoryHolder.instance
) {

    /**
     * Ready and ReadyNoData differ only in whether hasData passed, meaning the firmware version is
     * non-empty. DeviceNotFound means the SDK had no latest device for the id. FailedNeededPairing
     * means pairing threw or reported BTH_PAIR_FAIL.
     */
    sealed class AddDeviceResult {
        data class Ready(val device: SmartInhalerDevice) : AddDeviceResult()
        data class ReadyNoData(val device: SmartInhalerDevice) : AddDeviceResult()
        object DeviceNotFound : AddDeviceResult()
        object FailedNeededPairing : AddDeviceResult()
    }

    /**
     * A getter, so each use reads the holder from the observer again rather than caching it.
     */
    val sdkHolder: SdkHolder get() = sdkObserver.holder

    /**
     * Returns the first notification that is in pairing mode, has a non-empty serial and is not
     * already set up, or null once 20 seconds pass with no such notification.
     */
    suspend fun findDevice(): SmartInhalerDevice? {
        Timber.d("waiting for a device")
        // Taken once as a snapshot, so devices paired during the wait are not excluded.
        val paired = listSorter.sortIntoPaired(info.observeIxrovikInfos.value).paired
        val pairedIds = paired.map { it.serialNumber }
        Timber.d("skip these already setup devices: $pairedIds")
        return withTimeoutOrNull(DISCOVERY_TIMEOUT) {
            sdkObserver.latestNotification.first {
                val newDevice = it.isPairing && it.device.serialNumber.isNotEmpty() &&
                        !pairedIds.contains(it.device.serialNumber)
                Timber.d("Skipped $it ${it.device.serialNumber} because it is one of: $pairedIds or ${it.isPairing}")
                newDevice
            }.device
        }
    }

    suspend fun connect(id: String): AddDeviceResult {
        Timber.d("connect")
        if (listSorter.isPairedInOs(id)) {
            Timber.d("Device is paired with os")
            val paired = sdkHolder.getPaired(id)
            if (paired != null) {
                log("paired", paired)
                // The OS-paired shortcut never pairs or listens, so a device without a firmware
                // version ends here as ReadyNoData.
                return if (hasData(paired)) {
                    Timber.d("Device is paired and has data")
                    AddDeviceResult.Ready(paired)
                } else {
                    Timber.d("Device is paired had has no data")
                    AddDeviceResult.ReadyNoData(paired)
                }
            } else {
                Timber.d("No matching device in Sdk")
            }
        } else {
            Timber.d("not paired with OS")
        }
        Timber.d("find device")
        sdkHolder.log("find device")
        val device = sdkHolder.getLatestDevice(id) ?: return AddDeviceResult.DeviceNotFound

        Timber.d("begin pair")
        log("begin pair", device)
        val pairResult = pair(device)
        Timber.d("pair result $pairResult")
        if (!pairResult) return AddDeviceResult.FailedNeededPairing
        Timber.d("listening...")
        val pairedWithFw = sdkHolder.getPairedWithFirmware(id)
        // A firmware version already present after pairing skips the listen step and its wait of
        // up to 10 seconds.
        if (pairedWithFw != null && hasData(pairedWithFw)) {
            Timber.d("already has data after pairing. Complete")
            return AddDeviceResult.Ready(pairedWithFw)
        }
        val listenResult = listen(id)
        return if (listenResult != null && hasData(listenResult)) {
            AddDeviceResult.Ready(listenResult)
        } else {
            // Returns the device as it was before pairing, not the one from the listen step.
            AddDeviceResult.ReadyNoData(device)
        }
    }

    /**
     * After connecting to a new device, it can either be paired at the app protocol level, or not.
     */
    private suspend fun pair(device: SmartInhalerDevice): Boolean {
        // Set by the child coroutine and read only after waitForJob has joined or cancelled it.
        var isPairingSuccess = false
        val pairJob = CoroutineScope(coroutineContext).launch {
            val notification = collectMatching(
                device.serialNumber, listOf(
                    SmartChatNotification.NotificationType.BTH_PAIR_SUCCESS,
                    SmartChatNotification.NotificationType.BTH_PAIR_FAIL,
                    SmartChatNotification.NotificationType.SYNCH_COMPLETE,
                    SmartChatNotification.NotificationType.DEVICE_CONNECTED
                )
            )
            Timber.d("pair result noti: ${notification.type}")
            // Any of the other three types counts as success, including SYNCH_COMPLETE and
            // DEVICE_CONNECTED.
            if (notification.type != SmartChatNotification.NotificationType.BTH_PAIR_FAIL) {
                log("pair success", device)
                isPairingSuccess = true
            }
        }
        // Attempt pairing
        Timber.d("now pair")

        try {
            sdkHolder.pair(device)
        } catch (e: Exception) {
            Timber.e(e, "pairing failed with exception")
            // The collector is cancelled because no pairing notification is awaited after the
            // exception.
            pairJob.cancel()
            return false
        }

        Timber.d("now wait for pairing")
        // Wait for either success or fail
        waitForJob(pairJob)
        Timber.d("now pairing is done $isPairingSuccess")
        return isPairingSuccess
    }

    /**
     * After connecting to a new device and pairing the app properly, we listen for data and bail after a timeout.
     *
     * @return Device if we have data, else null
     */
    private suspend fun listen(deviceSerial: String): SmartInhalerDevice? {
        var syncResult: SmartInhalerDevice? = null
        val syncJob = CoroutineScope(coroutineContext).launch {
            // The 10 second inner timeout normally ends the job well before the 60 second wait,
            // leaving syncResult null.
            val notification = withTimeoutOrNull(TIMEOUT) {
                collectMatching(
                    deviceSerial,
                    listOf(SmartChatNotification.NotificationType.SYNCH_COMPLETE)
                )
            }

            if (notification == null) {
                Timber.d("no sync")
            } else {
                Timber.d("sync")
                syncResult = notification.device
                log("sync", syncResult)
            }
        }
        sdkHolder.listen()
        // Wait for either success or fail
        waitForJob(syncJob)
        return syncResult
    }

    /**
     * Suspends until a notification matches both the type list and the exact serial, with no
     * timeout of its own; callers set the bound.
     */
    suspend fun collectMatching(
        serial: String,
        states: List<SmartChatNotification.NotificationType>
    ): SdkObserver.LatestNotification {
        return sdkObserver.latestNotification.first {
            states.contains(it.type) && it.device.serialNumber == serial
        }
    }

    /**
     * Waits up to 60 seconds for the job, then cancels it, and swallows the timeout so callers
     * learn the outcome only from state the job set.
     */
    private suspend fun waitForJob(job: Job) {
        try {
            withTimeout(TIMEOUT_SLIGHTLY_LONGER) {
                job.join()
            }
        } catch (e: TimeoutCancellationException) {
            Timber.d("cancelled")
            // Timed out
            job.cancel()
        }
    }

    /**
     * Writes device details only when a device is given, but always forwards the message to the
     * SDK log.
     */
    fun log(message: String, device: SmartInhalerDevice? = null) {
        device?.let {
            val deviceHasData = hasData(it)
            Timber.d(
                message + " hasData=$deviceHasData paired=${sdkHolder.isPaired(it.serialNumber)}" +
                        " " + it.st()
            )
        }
        sdkHolder.log(message)
    }

    /**
     * An empty firmware version is treated as the device having no data yet.
     */
    private fun hasData(device: SmartInhalerDevice): Boolean {
        return device.safeGetFirmwareVersion().isNotEmpty()
    }

    companion object {
        /**
         * Values are milliseconds: 20 s for discovery, 10 s for the sync wait and 60 s for the job
         * guard.
         */
        private const val DISCOVERY_TIMEOUT = 20_000L
        private const val TIMEOUT = 10_000L
        private const val TIMEOUT_SLIGHTLY_LONGER = 60_000L
    }
}
