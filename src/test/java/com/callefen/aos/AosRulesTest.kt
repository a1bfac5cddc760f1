/*
 * Checks single rules of the AOS sync module one at a time. These are the owner lock on the
 * inhaler, the order of permission checks, scheduling of the background job as the known inhalers
 * change, the error path of a sync with Bluetooth off or with sessions that cannot be saved, and
 * one list item attribute. Each test builds only the components it needs. Unconfined is used where
 * a result must be visible right after a call, and IO where the test polls.
 */
package com.callefen.aos

import android.app.job.JobScheduler
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.callefen.aos.sync.R
import com.callefen.aos.sync.domain.exeptions.BluetoothDisabledException
import com.callefen.aos.sync.domain.exeptions.InhalerSyncFailedException
import com.callefen.aos.sync.domain.model.DeviceConnectionState
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.launch.AosConfig
import com.callefen.aos.sync.feature.launch.AosConfigHolderApp
import com.callefen.aos.sync.feature.launch.InhalerSessionDataSource
import com.callefen.aos.sync.feature.owner.InhalerOwnerDataSource.InhalerOwner
import com.callefen.aos.sync.feature.owner.InhalerOwnerInteractor
import com.callefen.aos.sync.feature.owner.InhalerOwnerRepository
import com.callefen.aos.sync.feature.sync.InhalerAllSyncInteractor
import com.callefen.aos.sync.feature.sync.InhalerSyncInteractor
import com.callefen.aos.sync.feature.sync.SyncAnalyticsLogger
import com.callefen.aos.sync.feature.sync.deviceinfo.DeviceInfoRepository
import com.callefen.aos.sync.feature.sync.model.InhalersSyncStatus
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncRepository
import com.callefen.aos.sync.feature.sync.schedule.InhalersSyncScheduleInteractor
import com.callefen.aos.sync.util.ext.ActionNeeded
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import com.callefen.aos.ui.util.GenericListItemView
import com.callefen.sdk.aos.ble.CalleFenSDK
import com.callefen.sdk.aos.device.AosDeviceFactory
import com.callefen.sdk.aos.device.AosSession
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Rules and error paths the AOS jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class AosRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The real JobScheduler service, read back through allPendingJobs to see what was scheduled.
     */
    private val jobScheduler = context.getSystemService(JobScheduler::class.java)

    @Test
    fun oneUserHoldsTheInhalerAtATime() {
        val owner = InhalerOwnerInteractor(InhalerOwnerRepository())
        // acquire succeeds only while nobody holds the inhaler.
        assertTrue(owner.acquire(InhalerOwner.DEVICE_DETAILS))
        assertFalse(owner.acquire(InhalerOwner.BACKGROUND_SYNC))
        // Releasing as an owner that does not hold the inhaler fails and leaves DEVICE_DETAILS
        // holding it.
        assertFalse(owner.release(InhalerOwner.BACKGROUND_SYNC))
        assertTrue(owner.release(InhalerOwner.DEVICE_DETAILS))
        // Once DEVICE_DETAILS has released it, the inhaler can be taken by BACKGROUND_SYNC.
        assertTrue(owner.acquire(InhalerOwner.BACKGROUND_SYNC))
    }

    @Test
    fun permissionChecksReportTheFirstMissingOneInOrder() {
        // Bluetooth and location permissions are always granted here; only location, background
        // location and Bluetooth switch on or off.
        fun util(location: Boolean = true, background: Boolean = true, bluetooth: Boolean = true) = object : AosPermissionUtil {
            override fun hasBackgroundLocationPermission() = background
            override fun hasBluetoothPermission() = true
            override fun hasLocationPermission() = true
            override fun isLocationEnabled() = location
            override fun isBluetoothEnabled() = bluetooth
        }
        // With location and Bluetooth both off, location is reported because it is checked first.
        assertEquals(ActionNeeded.LOCATION_DISABLED, util(location = false, bluetooth = false).checkPermissions(true))
        assertEquals(ActionNeeded.BACKGROUND_LOCATION, util(background = false).checkPermissions(true))
        // With false as the argument, missing background location is not reported.
        assertEquals(ActionNeeded.NONE, util(background = false).checkPermissions(false))
        assertEquals(ActionNeeded.BLUETOOTH_DISABLED, util(bluetooth = false).checkPermissions(true))
    }

    @Test
    fun backgroundSyncIsScheduledOnlyWhileInhalersAreKnown() {
        val api = FakeInhalerApi()
        // With Unconfined, collectors run inside the call that sets a value, so each change to
        // observeInhalerInfos has scheduled or cancelled the job before the next line.
        val holder = AosConfigHolderApp(Dispatchers.Unconfined).apply { setup(AosConfig(info = api)) }
        val schedule = InhalersSyncScheduleInteractor(Dispatchers.Unconfined, holder, InhalerSyncRepository(Dispatchers.Unconfined, context, jobScheduler))
        // With no inhalers known, forceStartSync returns false and schedules nothing.
        assertFalse(schedule.forceStartSync())
        assertTrue(jobScheduler.allPendingJobs.isEmpty())

        api.observeInhalerInfos.value = listOf(InhalerInfo(macAddress = AosJobsTest.MAC))
        // One known inhaler leads to exactly one pending job, with JOB_ID.
        assertEquals(listOf(InhalerSyncRepository.JOB_ID), jobScheduler.allPendingJobs.map { it.id })
        api.observeInhalerInfos.value = emptyList()
        // Emptying the list cancels that job again.
        assertTrue(jobScheduler.allPendingJobs.isEmpty())
    }

    @Test
    fun syncWithBluetoothOffEndsInErrorAndLeavesTheInhalerAlone() {
        val sessions = FakeSessions()
        val holder = AosConfigHolderApp(Dispatchers.IO).apply {
            setup(AosConfig(info = FakeInhalerApi(InhalerInfo(macAddress = AosJobsTest.MAC)), sessions = sessions))
        }
        // One session waits on the device, so an empty saved list proves no sync took place.
        val device = FakeInhaler(listeners = 2, sessions = listOf(1)) { mac -> listOf(DeviceConnectionState.Ready("1.32", mac, false)) }
        val syncRepository = InhalerSyncRepository(Dispatchers.IO, context, jobScheduler)
        // Every check is delegated to AllGranted except Bluetooth, which reports disabled.
        val bluetoothOff = object : AosPermissionUtil by AllGranted {
            override fun isBluetoothEnabled() = false
        }
        // The owner is kept so the test can show afterwards that the sync released the inhaler.
        val owner = InhalerOwnerInteractor(InhalerOwnerRepository())
        val all = InhalerAllSyncInteractor(
            Dispatchers.IO, holder, syncRepository, owner, InhalerSyncInteractor(Dispatchers.IO, holder, device),
            CalleFenSDK.getInstance(context, AosDeviceFactory()), bluetoothOff, SyncAnalyticsLogger(holder, syncRepository, DeviceInfoRepository(context)),
        )
        waitUntil { syncRepository.observeSyncStart.subscriptionCount.value > 0 }
        // Emits SyncStart directly, as the job service does through its proxy; the wait above
        // ensures someone collects it.
        kotlinx.coroutines.runBlocking { syncRepository.observeSyncStart.emit(com.callefen.aos.sync.feature.device.InhalerResult.SyncStart) }
        waitUntil { (all.observeInhalersSyncStatus as kotlinx.coroutines.flow.StateFlow).value is InhalersSyncStatus.Error }

        assertTrue(((all.observeInhalersSyncStatus as kotlinx.coroutines.flow.StateFlow).value as InhalersSyncStatus.Error).throwable is BluetoothDisabledException)
        assertTrue(sessions.saved.isEmpty())
        // the inhaler is free again for the settings screen
        assertTrue(owner.acquire(InhalerOwner.DEVICE_DETAILS))
    }

    @Test
    fun syncWhoseSessionsFailToSaveEndsInAnError() {
        // Every session save throws IOException; saving an empty session does nothing.
        val offline = object : InhalerSessionDataSource {
            override suspend fun saveInhalerSession(inhalerSession: AosSession, macAddress: String, realTimeClock: Int) {
                throw IOException("offline")
            }
            override suspend fun saveEmptyInhalerSession(macAddress: String) {}
        }
        val holder = AosConfigHolderApp(Dispatchers.IO).apply { setup(AosConfig(sessions = offline)) }
        val device = FakeInhaler(listeners = 2, sessions = listOf(11, 12)) { mac -> listOf(DeviceConnectionState.Ready("1.32", mac, false)) }

        // Runs one sync directly, without the job or the owner lock.
        val result = runBlocking { InhalerSyncInteractor(Dispatchers.IO, holder, device).connectAndStartSync(InhalerInfo(macAddress = AosJobsTest.MAC)) }

        // No session was saved, because the first save throws.
        assertEquals(0, (result.error as InhalerSyncFailedException).numSuccessful)
        // No session is deleted from the inhaler when saving fails.
        assertTrue(device.deleted.isEmpty())
    }

    @Test
    fun listItemWithoutChevronStillShowsItsIcon() {
        // An attribute set with chevron_visible false, as a layout would pass it.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.chevron_visible, "false").build()
        val item = GenericListItemView(context, attrs)
        // The chevron is INVISIBLE rather than GONE, and the icon stays VISIBLE.
        assertEquals(View.INVISIBLE, item.findViewById<View>(R.id.generic_chevron).visibility)
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.generic_icon).visibility)
    }
}
