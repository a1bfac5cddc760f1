/*
 * Gathers the inhaler sync entry points behind one injected object. It exposes the all-inhalers
 * and single-inhaler status streams, and hands sync start, scheduling and unscheduling to the
 * schedule interactor and data source. It also builds the devices settings intent and passes
 * firmware update launch to the config holder.
 */
package com.callefen.aos.sync.feature.launch

import android.content.Context
import android.content.Intent
import com.callefen.aos.sync.feature.sync.InhalerAllSyncInteractor
import com.callefen.aos.sync.feature.sync.InhalerSyncInteractor
import com.callefen.aos.sync.feature.sync.StartFirmwareUpdateUseCase
import com.callefen.aos.sync.feature.sync.model.InhalerSyncStatus
import com.callefen.aos.sync.feature.sync.model.InhalersSyncStatus
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncDataSource
import com.callefen.aos.sync.feature.sync.schedule.InhalersSyncScheduleInteractor
import com.callefen.aos.ui.settings.AosDevicesActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

class AosLauncher @Inject constructor(
    private val inhalersSyncScheduleInteractor: InhalersSyncScheduleInteractor,
    inhalerAllSyncInteractor: InhalerAllSyncInteractor,
    inhalerSyncInteractor: InhalerSyncInteractor,
    private val inhalerSyncDataSource: InhalerSyncDataSource,
    startFirmwareUpdateUseCase: StartFirmwareUpdateUseCase,
    private val config: AosConfigHolder,
) {

    /**
     * Both flows are read once at construction, so these properties hold whatever flow objects the
     * interactors exposed at that moment.
     */
    val syncAllStatus: SharedFlow<InhalersSyncStatus> = inhalerAllSyncInteractor.observeInhalersSyncStatus
    val syncStatus: SharedFlow<InhalerSyncStatus> = inhalerSyncInteractor.observeInhalerSyncStatus

    /**
     * Firmware update work starts as soon as the launcher is built, before any of its methods is
     * called.
     */
    init {
        startFirmwareUpdateUseCase.start()
    }

    /**
     * Returns whatever forceStartSync reports; callers that omit manual pass false.
     */
    fun sync(manual: Boolean = false): Boolean =
        inhalersSyncScheduleInteractor.forceStartSync(manual)

    fun ensureJobScheduled(): Unit = inhalersSyncScheduleInteractor.ensureJobScheduled()

    fun unscheduleSync(): Unit =
        inhalerSyncDataSource.unscheduleSync()

    fun settingsIntent(context: Context): Intent =
        Intent(context, AosDevicesActivity::class.java)

    /**
     * config() is invoked on the holder at every call, and the result's launchFirmwareUpdate does
     * the work.
     */
    fun launchFirmwareUpdate() = config().launchFirmwareUpdate()
}
