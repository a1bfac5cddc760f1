/*
 * Runs a background sync of every registered inhaler and publishes its progress as a status flow.
 * Once the config is ready and background sync is on, each start signal from
 * `inhalerSyncDataSource` triggers one pass; stop signals are handled regardless of the config. A
 * pass claims `BACKGROUND_OWNER`, loads and shuffles the device list and checks Bluetooth and
 * location. It then syncs the inhalers one after another and emits `Done` or `Error`. Every ending
 * path goes through `finish()`, which releases ownership and calls
 * `inhalerSyncDataSource.syncFinished()`.
 */
package com.callefen.aos.sync.feature.sync

import android.os.Build
import com.callefen.aos.sync.di.AosCoroutineModule
import com.callefen.aos.sync.domain.exeptions.BackgroundLocationPermissionDeniedException
import com.callefen.aos.sync.domain.exeptions.BluetoothDisabledException
import com.callefen.aos.sync.domain.exeptions.BluetoothNotGrantedException
import com.callefen.aos.sync.domain.exeptions.InhalerNotAcquiredException
import com.callefen.aos.sync.domain.exeptions.InhalerSyncStoppedException
import com.callefen.aos.sync.domain.exeptions.LocationDisabledException
import com.callefen.aos.sync.domain.exeptions.SomePermissionsDeniedException
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.device.InhalerResult
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.owner.InhalerOwnerInteractor
import com.callefen.aos.sync.feature.sync.model.InhalersSyncStatus
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncDataSource
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import com.callefen.sdk.aos.ble.CalleFenSDK
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import timber.log.Timber

@Singleton
class InhalerAllSyncInteractor @Inject constructor(
    @AosCoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val config: AosConfigHolder,
    private val inhalerSyncDataSource: InhalerSyncDataSource,
    private val inhalerOwnerInteractor: InhalerOwnerInteractor,
    private val inhalerSyncInteractor: InhalerSyncInteractor,
    private val calleFenSDK: CalleFenSDK,
    private val permissionUtil: AosPermissionUtil,
    private val analyticsLogger: SyncAnalyticsLogger
) {

    /**
     * Starts at `Init` and is exposed read-only, so a new collector receives the latest status at
     * once.
     */
    private val publishInhalersSyncStatus = MutableStateFlow<InhalersSyncStatus>(InhalersSyncStatus.Init)
    val observeInhalersSyncStatus: SharedFlow<InhalersSyncStatus> = publishInhalersSyncStatus

    /**
     * `SupervisorJob` keeps one failing child coroutine from cancelling the others, such as the
     * long-running collectors started in `init`.
     */
    private val syncScope = CoroutineScope(dispatcher + SupervisorJob())
    /**
     * Both getters call `config()` on every access instead of capturing a value once.
     */
    private val errorReporter get() = config().errorReporter
    private val inhalerInfoDataSource get() = config().info

    init {
        // Start signals are collected only after `waitFor()` returns a config with
        // `backgroundSync` set; otherwise this coroutine ends and no pass ever starts.
        syncScope.launch {
            val cfg = config.waitFor()
            if (!cfg.backgroundSync) {
                Timber.d("sync disabled")
                return@launch
            }
            Timber.d("initialize Sync")
            inhalerSyncDataSource.observeSyncStart.collect {
                if (it is InhalerResult.SyncStart) {
                    handleStartSync()
                }
            }
        }

        // Stop signals are collected from the start, whether or not background sync is enabled.
        syncScope.launch {
            inhalerSyncDataSource.observeSyncStop.collect {
                if (it is InhalerResult.SyncStop) {
                    handleStopSync()
                }
            }
        }

        syncScope.launch {
            observeInhalersSyncStatus.collect {
                Timber.tag("Sync@@").i("Inhalers: $it")
            }
        }
    }

    private fun handleStartSync() {
        Timber.d("handleStartSync")
        // If ownership is taken, no coroutine is launched and the pass ends at once with
        // `InhalerNotAcquiredException`.
        if (!inhalerOwnerInteractor.acquire(BACKGROUND_OWNER)) {
            Timber.d("unable to acquire background sync")
            finishWithError(InhalerNotAcquiredException())
            return
        }
        syncScope.launch sync@{
            val users = try {
                Timber.d("getUserInhalers")
                inhalerInfoDataSource.getInhalerDevices()
            } catch (e: Exception) {
                finishWithError(e)
                return@sync
            }
            val infoList = try {
                users.shuffled()
            } catch (e: Exception) {
                finishWithError(e)
                return@sync
            }
            // An empty device list ends with `Done(0, 0, false)` and no `Start` is emitted.
            if (infoList.isEmpty()) {
                finishWithSuccess()
                return@sync
            }
            // `Start` is emitted before the permission check, so a permission failure shows up as
            // `Start` followed by `Error`.
            publishInhalersSyncStatus.emit(InhalersSyncStatus.Start)
            if (!checkPermissionsOrFinishWithError()) {
                return@sync
            }

            // `syncInhaler` suspends inside `map`, so inhalers are synced strictly in sequence. A
            // failed inhaler does not stop the rest.
            val syncResults = infoList.map { inhalerInfo ->
                syncInhaler(inhalerInfo)
            }
            // Example: three inhalers, where two succeed and one of those needs an update, gives
            // `Done(2, 3, true)`. A failed result that sets `updateNeeded` is ignored.
            val successful = syncResults.count { it.success }
            val updateNeeded = syncResults.any { it.updateNeeded && it.success }
            finishWithSuccess(successful, infoList.size, updateNeeded)
        }
    }

    private fun handleStopSync() {
        Timber.d("handleStopSync")
        // The error status is emitted and ownership released before the SDK scan and the
        // per-inhaler sync are stopped.
        finishWithError(InhalerSyncStoppedException())
        calleFenSDK.stopScan()
        inhalerSyncInteractor.stopSync()
    }

    private fun checkPermissionsOrFinishWithError(): Boolean {
        val btEnabled = permissionUtil.isBluetoothEnabled()
        val locEnabled = permissionUtil.isLocationEnabled()
        val locBgGranted = permissionUtil.hasBackgroundLocationPermission()
        val btGranted = permissionUtil.hasBluetoothPermission()

        val hasBluetoothPermissions = (btEnabled && btGranted)
        // On Android 12 (API S) and above, location is not required. A failure there can only come
        // from Bluetooth being off or not granted.
        val hasLocationPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || (locEnabled && locBgGranted)

        if (hasBluetoothPermissions && hasLocationPermissions) {
            Timber.d("checkPermissions: Permissions granted")
            return true
        }
        val desc =
            "Permissions not granted: btEnabled = $btEnabled, btGranted = $btGranted loc = $locEnabled, bgLocPer = $locBgGranted"
        Timber.d("checkPermissions: $desc")

        // The first matching branch wins. Example: before API S, with Bluetooth on and granted but
        // location off, the result is `LocationDisabledException` even if background location is
        // also denied.
        val e = when {
            !btEnabled -> BluetoothDisabledException()
            !locEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> LocationDisabledException()
            !btGranted -> BluetoothNotGrantedException()
            !locBgGranted -> BackgroundLocationPermissionDeniedException()
            else -> SomePermissionsDeniedException(desc)
        }
        reportFailureStatistics(e)
        finishWithError(e)
        return false
    }

    /**
     * Per-inhaler errors are logged and counted here but are not passed to `finishWithError`. The
     * overall pass still finishes with `Done`.
     */
    private suspend fun syncInhaler(inhalerInfo: InhalerInfo): InhalerSyncInteractor.SyncResult {
        Timber.d("syncInhaler: macAddress = ${inhalerInfo.macAddress}")
        reportStartStatistics()
        val syncResult = inhalerSyncInteractor.connectAndStartSync(inhalerInfo)
        val error = syncResult.error
        if (error != null) {
            Timber.d("syncInhaler: failed macAddress = ${inhalerInfo.macAddress}")
            errorReporter.logException(error)
            reportFailureStatistics(error)
        } else {
            reportSuccessStatistics()
        }
        return syncResult
    }

    /**
     * The defaults give `Done(0, 0, false)`, which is used for the empty-list case.
     */
    private fun finishWithSuccess(numSuccessful: Int = 0, numTried: Int = 0, needUpdate: Boolean = false) {
        // The emit runs in a separately launched coroutine, so `finish()` may run before the
        // status reaches collectors.
        syncScope.launch {
            publishInhalersSyncStatus.emit(InhalersSyncStatus.Done(numSuccessful, numTried, needUpdate))
        }
        finish()
    }

    /**
     * Used for every failure that aborts a whole pass: ownership, device loading, permissions and
     * stop requests.
     */
    private fun finishWithError(throwable: Throwable) {
        Timber.d("finishWithError: throwable = $throwable")
        syncScope.launch {
            publishInhalersSyncStatus.emit(InhalersSyncStatus.Error(throwable))
        }
        errorReporter.logException(throwable)
        finish()
    }

    /**
     * Shared ending for both success and error paths. It frees the owner slot so a later pass can
     * acquire it.
     */
    private fun finish() {
        Timber.d("Finish InhalerAllSyncInteractor")
        inhalerOwnerInteractor.release(BACKGROUND_OWNER)
        inhalerSyncDataSource.syncFinished()
    }

    private fun reportStartStatistics() {
        analyticsLogger.logEvent("inhaler_sync_start")
    }

    private fun reportSuccessStatistics() {
        analyticsLogger.logEvent("inhaler_sync_success")
    }

    private fun reportFailureStatistics(error: Throwable) {
        analyticsLogger.logEvent("inhaler_sync_failure", error)
    }

    companion object {
        /**
         * Owner id passed to both `acquire` and `release` on `inhalerOwnerInteractor`.
         */
        private const val BACKGROUND_OWNER = 0x0
    }
}
