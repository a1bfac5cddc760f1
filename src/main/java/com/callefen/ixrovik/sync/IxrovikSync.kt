/*
 * Pulls inhaler logs from the device SDK, saves them through a log data source, and updates each
 * inhaler's stored battery level and last log id. syncAndWaitForMore first runs one catch-up pass
 * over every stored inhaler. It then collects SDK notifications: SYNCH_COMPLETE syncs one device,
 * and ADVERTISEMENT_RECEIVED reruns the catch-up pass. All of these paths end in syncLogs, which
 * picks the log id range, merges regular and physio logs, maps them and hands them to sendLogs.
 * lastTimeSent, read through the replaceable getTime clock, holds the catch-up pass back until
 * fifteen minutes have passed since the last pass or device sync.
 */
package com.callefen.ixrovik.sync

import android.content.Context
import com.ixrovik.smartchat.comms.SmartChatNotification
import com.google.gson.Gson
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.device.SdkHolder
import com.callefen.ixrovik.device.SdkObserver
import com.callefen.ixrovik.device.SdkObserverHolder
import com.callefen.ixrovik.device.st
import com.callefen.ixrovik.settings.IxrovikListSorter
import com.callefen.ixrovik.settings.data.IxrovikInfoDataSource
import com.callefen.ixrovik.settings.data.IxrovikInfoRepositoryHolder
import com.callefen.ixrovik.settings.model.IxrovikInfo
import com.callefen.ixrovik.settings.toIsoLongNoS
import com.callefen.ixrovik.sync.data.IxrovikLogDataSource
import com.callefen.ixrovik.sync.data.IxrovikLogRepositoryHolder
import com.garrira.model.SmartInhalerDevice
import com.garrira.model.SmartInhalerLog
import java.io.IOException
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import timber.log.Timber

/**
 * Every dependency defaults to a shared holder, so the class can be built with no arguments, and
 * each one can be replaced through the constructor.
 */
@Suppress("LongParameterList")
class IxrovikSync(
    private val context: Context = ContextHolder.context,
    private val sdkObserver: SdkObserver = SdkObserverHolder.instance,
    private val dataSource: IxrovikLogDataSource = IxrovikLogRepositoryHolder.instance,
    private val infoDataSource: IxrovikInfoDataSource = IxrovikInfoRepositoryHolder.instance,
    private val sorter: IxrovikListSorter = IxrovikListSorter(),
    private val inputHolder: IxrovikInputHolder = IxrovikInputHolder.instance
) {
    /**
     * Read again on each access, so it follows whatever holder the observer exposes at that
     * moment.
     */
    private val sdkHolder: SdkHolder
        get() = sdkObserver.holder

    /**
     * Built once, on first use, and kept for the life of this instance even if the config flag
     * changes later.
     */
    private val fileLogInit: SyncLogger by lazy {
        SyncLogger()
    }
    /**
     * The flag is checked on every access, so switching syncLogOutput off stops file writes at
     * once; every call site uses ?. and skips writing when this is null.
     */
    private val fileLog: SyncLogger?
        get() = if (inputHolder.input.config.syncLogOutput) fileLogInit else null
    /**
     * Epoch milliseconds; starting at 0 means the first catch-up pass passes the throttle when
     * getTime is the system clock.
     */
    private var lastTimeSent: Long = 0
    /**
     * Suspends until the notification flow completes; if the coroutine is cancelled, the closing
     * log lines and writeEnd do not run.
     */
    suspend fun syncAndWaitForMore() {
        sdkHolder.log("sync start")
        fileLog?.writeStart()
        Timber.tag("@@ASync").d("initial sync on start")
        uploadLastSyncTimesIfDifferentAndHaveNotSentInAWhile()
        Timber.tag("@@ASync").d("initial sync complete")

        // Listening starts only after the initial pass has returned.
        sdkHolder.listen()
        Timber.tag("@@ASync").d("waiting for notification...")
        // Each notification is handled to completion before the next is taken, because the suspend
        // call runs inside the collector.
        sdkObserver.latestNotification.collect { notification ->
            processNotification(notification)
        }

        Timber.tag("@@ASync").d("sync ended active ${currentCoroutineContext().isActive}")
        fileLog?.writeEnd()
    }

    /**
     * A SYNCH_COMPLETE for a device with no stored info record does nothing and leaves the
     * throttle clock unchanged.
     */
    suspend fun processNotification(notification: SdkObserver.LatestNotification) {
        Timber.tag("@@ASync").d("got notification ${notification.type} $notification")
        when (notification.type) {
            SmartChatNotification.NotificationType.SYNCH_COMPLETE -> {
                val device = notification.device
                getInhaler(device)?.let { inhaler ->
                    syncLogs(device, inhaler)
                    // Also delays the next advertisement pass: with a sync at t, an advertisement
                    // at t + 600000 ms gives a diff of 600000, which is under 900000, so it is
                    // skipped.
                    lastTimeSent = getTime()
                }
            }
            SmartChatNotification.NotificationType.ADVERTISEMENT_RECEIVED -> {
                uploadLastSyncTimesIfDifferentAndHaveNotSentInAWhile()
            }
            else -> {
                Timber.tag("@@ASync").d("no action")
            }
        }
    }

    /**
     * Syncs only inhalers that the SDK reports paired, that the OS also reports paired, and whose
     * stored last sync time is before the device clock.
     */
    private suspend fun uploadLastSyncTimesIfDifferentAndHaveNotSentInAWhile() {
        val time = getTime()
        val diff = time - lastTimeSent
        // Example: lastTimeSent is 1000000 and now is 1500000, so diff is 500000 ms; that is under
        // 900000, so the pass returns and logs 500s.
        if (diff < MIN_TIME_BETWEEN_SYNC_ON_ADVERTISEMENT) {
            Timber.tag("@@ASync")
                .d("adv: do not send hasn't been long enough only ${diff / 1000}s")
            return
        }

        val devices = latestIxrovikDevices()
        // return@forEach skips only the current inhaler and moves on to the next one.
        devices.forEach { inhaler ->
            val paired = sdkHolder.getPaired(inhaler.serialNumber)
            if (paired != null) {
                if (!sorter.isPairedInOs(inhaler.serialNumber)) {
                    Timber.tag("@@ASync").d("adv: ${inhaler.serialNumber}: not paired with os")
                    return@forEach
                }
                if (inhaler.sameTime(paired.deviceClock)) {
                    Timber.tag("@@ASync").d("adv: ${inhaler.serialNumber}: same time")
                    return@forEach
                }
                // A stored time after the device clock is only logged; only an earlier stored time
                // leads to syncLogs with the SDK's paired device object.
                if (inhaler.after(paired.deviceClock)) {
                    Timber.tag("@@ASync").d("adv: ${inhaler.serialNumber}: old time")
                    Timber.tag("@@ASync").d("${inhaler.lastSyncTime} was after ${paired.deviceClock}")
                } else {
                    Timber.tag("@@ASync").d("adv: ${inhaler.serialNumber}: send logs")
                    Timber.tag("@@ASync").d("device clock: ${paired.deviceClock}")
                    Timber.tag("@@ASync").d("last sync t : ${inhaler.lastSyncTime}")
                    syncLogs(paired, inhaler)
                }
            }
        }
        // Set even when no inhaler was synced, so the throttle counts from the attempt, not from
        // an upload.
        lastTimeSent = time
    }

    fun stop() {
        sdkHolder.cancelAll()
    }

    /**
     * No throttle, OS-pairing check or clock check applies here, and lastTimeSent is left
     * unchanged; every given inhaler the SDK reports paired is synced.
     */
    suspend fun syncAll(inhalers: List<IxrovikInfo>) {
        inhalers.forEach { inhaler ->
            sdkHolder.getPaired(inhaler.serialNumber)?.let { device ->
                syncLogs(device, inhaler)
            }
        }
    }

    private suspend fun syncLogs(
        device: SmartInhalerDevice,
        inhaler: IxrovikInfo
    ) {
        Timber.tag("@@ASync").d("sync action for ${device.serialNumber}")
        fileLog?.writeProgress("sync inhaler ${device.serialNumber}")
        val endLogId = device.endLogId
        val startLogId = inhaler.lastLogId
        // When the stored last id equals the device's end id, nothing is downloaded, but an empty
        // container is still saved with the device clock as its sync time.
        if (startLogId != null && endLogId == startLogId) {
            Timber.tag("@@ASync").d(
                "nothing to sync device ${device.st()} info: $inhaler"
            )
            sendEmptyLog(device, inhaler)
        } else {
            Timber.tag("@@ASync").d(
                "sync device ${device.st()} info: $inhaler"
            )

            // Resumes one past the last saved id: lastLogId 41 with endLogId 45 requests start 42
            // and end 45. With no stored id, it starts from the device's own startLogId.
            val startLog = if (inhaler.lastLogId != null) {
                (inhaler.lastLogId + 1)
            } else {
                device.startLogId
            }
            val merged: List<SmartInhalerLog> = getMergedLogs(device, startLog)
            val mapped: List<IxrovikLogEntity> = mapLogs(merged)
            sendLogs(device, mapped, inhaler)
            Timber.tag("@@ASync").d("sync action complete for ${device.serialNumber}")
        }
    }

    /**
     * Both SDK reads use the same id range with downloadAllLogs false; a null from either becomes
     * an empty list, so the merger always receives two lists.
     */
    private fun getMergedLogs(device: SmartInhalerDevice, startLog: Int): List<SmartInhalerLog> {
        Timber.tag("@@ASync").d(
            "sync logs starting at log=$startLog deviceClock=${device.deviceClock}"
        )
        val serialNumber: String = device.serialNumber
        val endId: Int = device.endLogId
        val logs = sdkHolder.getLogsForDevice(
            serialNumber = serialNumber,
            startLogId = startLog,
            endLogId = endId,
            downloadAllLogs = false
        ) ?: listOf()
        val physioLogs = sdkHolder.getPhysioParamLogsForDevice(
            serialNumber = serialNumber,
            startLogId = startLog,
            endLogId = endId,
            downloadAllLogs = false
        ) ?: listOf()
        return IxrovikLogMerger.mergeLogs(logs, physioLogs)
    }

    private fun mapLogs(
        merged: List<SmartInhalerLog>
    ): List<IxrovikLogEntity> {
        // One timestamp is shared by every entity in this batch.
        val timeSent = Date()
        return IxrovikLogMapper().map(timeSent, merged)
    }

    private suspend fun sendEmptyLog(
        device: SmartInhalerDevice,
        inhaler: IxrovikInfo
    ) {
        fileLog?.writeProgress("write empty log")
        sendLogs(device, emptyList(), inhaler)
    }

    private suspend fun sendLogs(
        device: SmartInhalerDevice,
        mapped: List<IxrovikLogEntity>,
        info: IxrovikInfo
    ) {
        // With no device clock, nothing is saved, not even the empty container, and the stored
        // info is left as it is.
        val deviceClock = device.deviceClock ?: return
        try {
            Timber.tag("@@ASync").d("send ${mapped.size} logs at ${device.deviceClock}")
            val container = IxrovikLogContainerEntity(
                deviceSerialNumber = device.serialNumber,
                syncTime = deviceClock.toIsoLongNoS(),
                logs = mapped
            )
            // Saving comes before any info update, so if it throws, lastLogId stays unchanged and
            // the same range is requested on the next sync.
            dataSource.saveLogs(container)
            Timber.tag("@@ASync").d("logs sent")
            // When the battery changed, the stored record gets the new level; otherwise the device
            // list is fetched from the source instead.
            if (info.differentBattery(device.batteryLevel)) {
                Timber.tag("@@ASync")
                    .d("update battery to ${device.batteryLevel} from ${info.batteryLevel}")
                infoDataSource.updateIxrovikDevice(
                    info.withBattery(device.batteryLevel)
                )
                Timber.tag("@@ASync").d("update battery complete")
            } else {
                Timber.tag("@@ASync").d("getIxrovikDevices battery is ${device.batteryLevel}")
                infoDataSource.getIxrovikDevices()
                Timber.tag("@@ASync").d("getIxrovikDevices complete")
            }
            fileLog?.writeLog(device, info, mapped)
            // An empty batch ends here and leaves lastLogId unchanged.
            if (mapped.isEmpty()) {
                if (info.differentBattery(device.batteryLevel)) {
                    Timber.tag("@@ASync")
                        .d("update battery to ${device.batteryLevel} from ${info.batteryLevel}")
                    infoDataSource.updateIxrovikDevice(
                        info.withBattery(device.batteryLevel)
                    )
                }
                return
            }
            mapped.forEach { fileLog?.writeLog(it) }

            // The logId of the last element of mapped becomes lastLogId, which the next syncLogs
            // uses as its start plus one.
            infoDataSource.updateIxrovikDevice(
                info.withBattery(device.batteryLevel).withLastLog(mapped.last().logId)
            )
        } catch (ex: CancellationException) {
            Timber.tag("@@ASync").d(ex, "job cancelled")
            throw ex
        } catch (ex: Exception) {
            Timber.tag("@@ASync").e(ex, "failed to upload logs")
        }
    }

    /**
     * Matches on serial number and returns null when no stored record exists.
     */
    private suspend fun getInhaler(device: SmartInhalerDevice): IxrovikInfo? {
        return latestIxrovikDevices().firstOrNull { inhaler ->
            inhaler.serialNumber == device.serialNumber
        }
    }

    /**
     * Uses the current value of the observed flow, and fetches directly only when that value is an
     * empty list.
     */
    private suspend fun latestIxrovikDevices(): List<IxrovikInfo> {
        val flow = infoDataSource.observeIxrovikInfos.value
        return if (flow.isEmpty()) {
            infoDataSource.safeGetIxrovikDevices()
        } else {
            flow
        }
    }

    companion object {
        /**
         * Fifteen minutes is 900000 ms.
         */
        private val MIN_TIME_BETWEEN_SYNC_ON_ADVERTISEMENT = TimeUnit.MINUTES.toMillis(15)
    }

    /**
     * Declared inner so it can read the outer instance's context and sdkHolder.
     */
    internal inner class SyncLogger {
        /**
         * Each of the three files is created lazily, on its first write.
         */
        private val syncStarted: FileLog by lazy {
            FileLog(context, "syncStarted", null, true)
        }
        private val syncSummaryLog: FileLog by lazy {
            FileLog(context, "syncLogSummary", null, true)
        }
        private val syncDataLog: FileLog by lazy {
            FileLog(context, "syncLogData", null, true)
        }

        fun writeProgress(message: String) {
            syncStarted.write(message)
        }

        fun writeStart() {
            syncStarted.write("*started")
        }

        fun writeEnd() {
            syncStarted.write("end*")
        }

        /**
         * Writes one tab-separated summary row: serial, total entities, medication entities,
         * device start id, device end id and stored last id. Types are compared in lower case, so
         * with three entities of which one has type "Medication2", the counter is 1.
         */
        fun writeLog(
            device: SmartInhalerDevice = SmartInhalerDevice(),
            info: IxrovikInfo = IxrovikInfo(),
            logs: List<IxrovikLogEntity> = emptyList()
        ) {
            Timber.d("write log")
            val counter = logs.count {
                it.logType.lowercase() == "medication" || it.logType.lowercase() == "medication2"
            }
            val log =
                "${device.startLogId}\t${device.endLogId}\t${info.lastLogId}"
            val string = "${device.serialNumber}\t${logs.size}\t$counter\t$log"
            Timber.d("write log $string")
            syncSummaryLog.write(string)
        }

        private val gson: Gson by lazy {
            Gson()
        }

        /**
         * Downloads all regular and physio logs with both id arguments set to 0. Only the physio
         * logs are mapped, twice with the same date: the first mapping is printed and the second
         * goes to SessionLogger. The regular logs appear only as a count.
         */
        @Throws(IOException::class)
        fun debugLogs(serialNumber: String = "1012972") {
            val logs = sdkHolder.getLogsForDevice(
                serialNumber = serialNumber,
                startLogId = 0,
                endLogId = 0,
                downloadAllLogs = true
            )
            val physioLogs = sdkHolder.getPhysioParamLogsForDevice(
                serialNumber = serialNumber,
                startLogId = 0,
                endLogId = 0,
                downloadAllLogs = true
            )
            physioLogs?.forEach {
                val string = gson.toJson(it)
                Timber.d("the log--> $string")
            }
            val mapper = IxrovikLogMapper()
            val date = Date()
            mapper
                .map(date, physioLogs ?: emptyList()).forEach {
                    val string = gson.toJson(it)
                    Timber.d("the mapped log--> $string")
                }
            val mapped = mapper
                .map(
                    date,
                    physioLogs ?: emptyList()
                )
            SessionLogger.logEntity(context = context, logs = mapped)
            Timber.d("--> GET **START HOME LOGS ${logs?.size ?: "none"} ${physioLogs?.size ?: "none"}")
        }

        /**
         * Appends one JSON string per entity to the data file; sendLogs calls it once per entity
         * after the summary row.
         */
        fun writeLog(log: IxrovikLogEntity) {
            val json = gson.toJson(log)
            syncDataLog.write(json)
        }
    }

    /**
     * Clock in epoch milliseconds; replacing it changes what the throttle check and every
     * lastTimeSent update see.
     */
    var getTime: () -> Long = {
        System.currentTimeMillis()
    }
}
