/*
 * Gives the host app one entry point into the module. It stores the context and input in shared
 * holders, loads the SDK license, refreshes devices and tears everything down on logout. setInput
 * must run before canEdit, syncLogOutput, refreshDevices or logout are used, because they read the
 * holder's lateinit input or the stored context.
 */
package com.callefen.ixrovik.config

import android.app.Application
import android.content.Context
import com.ixrovik.smartchat.comms.ScanManager
import com.callefen.ixrovik.device.SdkHolderHolder
import com.callefen.ixrovik.settings.data.IxrovikInfoRepository
import com.callefen.ixrovik.settings.data.IxrovikInfoRepositoryHolder
import com.callefen.ixrovik.settings.model.IxrovikInfo
import com.callefen.ixrovik.sync.ContextHolder
import kotlinx.coroutines.flow.MutableStateFlow

class IxrovikLauncher {
    /**
     * Each getter looks up its holder on every access instead of keeping a reference.
     */
    val observeInhalerInfos: MutableStateFlow<List<IxrovikInfo>> get() = ixrovikInfo.observeIxrovikInfos
    val syncLauncher: IxrovikSyncLauncher get() = IxrovikSyncLauncherHolder.instance
    val serviceLauncher: IxrovikServiceLauncher get() = IxrovikServiceLauncherHolder.instance
    fun setInput(context: Context, input: IxrovikInput) {
        // Any non-Application context, such as an Activity, fails here with
        // IllegalArgumentException before anything is stored.
        require(context is Application) { "context must be ApplicationContext" }
        ContextHolder.context = context.applicationContext
        IxrovikInputHolder.instance.input = input
    }

    fun load(context: Context) {
        SdkHolderHolder.instance.loadLicense(context.applicationContext)
    }

    suspend fun refreshDevices() {
        ixrovikInfo.getIxrovikDevices()
    }

    /**
     * Clears the repository first, then cancels SDK work, the foreground service, sync jobs and
     * scanning, all using the context stored by setInput.
     */
    suspend fun logout() {
        ixrovikInfo.logout()
        SdkHolderHolder.instance.cancelAll()
        serviceLauncher.stopForegroundService(ContextHolder.context)
        syncLauncher.stopAllSync()
        ScanManager.getInstance(ContextHolder.context).cancelScanJob()
    }

    /**
     * IxrovikInput and IxrovikConfig are immutable data classes, so a change copies both and
     * replaces the held input.
     */
    var canEdit: Boolean
        get() = IxrovikInputHolder.instance.input.config.canEdit
        set(value) {
            IxrovikInputHolder.instance.input = IxrovikInputHolder.instance.input.copy(
                config = IxrovikInputHolder.instance.input.config.copy(canEdit = value)
            )
        }
    var syncLogOutput: Boolean
        get() = IxrovikInputHolder.instance.input.config.syncLogOutput
        set(value) {
            IxrovikInputHolder.instance.input = IxrovikInputHolder.instance.input.copy(
                config = IxrovikInputHolder.instance.input.config.copy(syncLogOutput = value)
            )
        }
    /**
     * Resolved from its holder each time instead of being cached.
     */
    private val ixrovikInfo: IxrovikInfoRepository get() = IxrovikInfoRepositoryHolder.instance
}
