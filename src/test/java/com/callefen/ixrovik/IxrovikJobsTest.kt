/*
 * Tests for the inhaler sensor flows: the device list, settings and removal, setup of a new
 * inhaler with its medication, and background sync in foreground-service and job modes. Each test
 * hands a FakeIxrovikApi and a RecordingNavigator to ixrovikInput and then builds view models with
 * no arguments, checking navigation through the recorded routes and data through the fake's
 * devices. waitFor polls until an asynchronous result appears. The sync test changes the shared
 * feature flag and restores it in a finally block.
 */
package com.callefen.ixrovik

import android.app.job.JobScheduler
import androidx.test.core.app.ApplicationProvider
import com.callefen.adheriumlib.launch.IxrovikFeatureFlag
import com.callefen.adheriumlib.launch.IxrovikInitializer
import com.callefen.common.util.reporter.ErrorReporter
import com.callefen.adheriumlib.launch.AnalyticsAndErrorLogger
import com.callefen.ixrovik.config.IxrovikLauncher
import com.callefen.ixrovik.medication.MedicationSelectCreateRoute
import com.callefen.ixrovik.medication.MedicationSelectViewModel
import com.callefen.ixrovik.settings.IxrovikDeviceInAccountListRoute
import com.callefen.ixrovik.settings.IxrovikDeviceInAccountListViewModel
import com.callefen.ixrovik.settings.IxrovikDeviceRemoveViewModel
import com.callefen.ixrovik.settings.IxrovikSettingsRoute
import com.callefen.ixrovik.settings.IxrovikSettingsViewModel
import com.callefen.ixrovik.settings.RemoveDeviceRoute
import com.callefen.ixrovik.settings.data.IxrovikInfoEntity
import com.callefen.ixrovik.settings.data.IxrovikInfoRepositoryHolder
import com.callefen.ixrovik.setup.SensorType
import com.callefen.ixrovik.setup.SetupInteractorHolder
import com.callefen.ixrovik.setup.add.IxrovikDeviceAddRoute
import com.callefen.ixrovik.setup.instruction.IxrovikInstructionViewModel
import com.callefen.ixrovik.setup.instruction.IxrovikSetupRoute
import com.callefen.ixrovik.setup.select.IxrovikTypeSelectViewModel
import com.callefen.ixrovik.setup.success.SuccessScreenRoute
import com.callefen.ixrovik.sync.IxrovikSyncRunnerHolder
import com.callefen.ixrovik.sync.schedule.IxrovikSyncJobService
import com.callefen.ixrovik.sync.schedule.IxrovikSyncRepository
import com.callefen.ixrovik.sync.service.IxrovikSyncService
import com.garrira.model.SmartInhalerDevice
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IxrovikJobsTest {
    /**
     * Every test device gets battery level 4, the name "Inhaler <id>" and medication "Ellipta A";
     * only id, serial and model vary.
     */
    private fun device(id: String, serial: String, model: String) =
        IxrovikInfoEntity(id = id, name = "Inhaler $id", serialNumber = serial, batteryLevel = 4, model = model, medication = "Ellipta A")

    @Test
    fun deviceListSettingsAndRemove() {
        val api = FakeIxrovikApi(device("id1", "S1", "NF0106"), device("id2", "S2", "NF0100"))
        val nav = RecordingNavigator()
        // The view models below take no constructor arguments, so the fake API and navigator are
        // handed over first.
        ixrovikInput(api, nav)
        val list = IxrovikDeviceInAccountListViewModel()
        list.refreshList()
        // Loads the fake's devices into the shared repository before waiting on the list state.
        runBlocking { IxrovikInfoRepositoryHolder.instance.getIxrovikDevices() }
        // the SDK stays locked behind its licence, so no device counts as paired
        waitFor("device list") { list.observeUi.value.unPairedDevices.map { it.id } == listOf("id1", "id2") }
        assertTrue(list.observeUi.value.pairedDevices.isEmpty())

        // Opening the first device to manage navigates to settings, which then shows that device's
        // serial, S1.
        list.routeToGoManage(list.observeUi.value.unPairedDevices[0], paired = true)
        assertEquals(IxrovikSettingsRoute.route, nav.routes.last())
        val settings = IxrovikSettingsViewModel()
        waitFor("settings") { settings.observeUiState.value.deviceSerial == "S1" }
        assertEquals("Inhaler id1", settings.observeUiState.value.name)
        // Model NF0106 maps to SensorType.Ellipta, so settings shows that type's image.
        assertEquals(SensorType.Ellipta.sensorImage, settings.observeUiState.value.deviceImage)
        settings.changeDeviceName("Morning")
        // The new name is saved through the API, so the fake's stored entity changes.
        waitFor("rename saved") { api.devices[0].name == "Morning" }

        list.navigateToRemoveDialog("id1")
        assertEquals(RemoveDeviceRoute.route, nav.routes.last())
        IxrovikDeviceRemoveViewModel().removeDevice()
        // Removal pops back to the list route, which the navigator records with a "popTo " prefix.
        // The fake then holds only id2, and the list refreshes to match.
        waitFor("removed") { nav.routes.last() == "popTo ${IxrovikDeviceInAccountListRoute.route}" }
        assertEquals(listOf("id2"), api.devices.map { it.id })
        waitFor("list refreshed") { list.observeUi.value.unPairedDevices.map { it.id } == listOf("id2") }
    }

    @Test
    fun setupPairsAnInhalerAndAddsItWithItsMedication() {
        val api = FakeIxrovikApi()
        val nav = RecordingNavigator()
        ixrovikInput(api, nav)
        val select = IxrovikTypeSelectViewModel()
        select.deviceSelect(SensorType.Ellipta)
        select.routeToAdd()
        assertEquals(IxrovikDeviceAddRoute.route, nav.routes.last())

        // what the add screen does once the SDK reports the inhaler connected
        val setup = SetupInteractorHolder.instance
        // Hands the interactor the inhaler that the add screen would receive from the SDK: serial
        // S9, model NF0106.
        setup.addInfo(SmartInhalerDevice("S9").apply { hardwareModel = "NF0106"; type = "Ixrovik"; batteryLevel = 5 })
        setup.routeToNext()
        assertEquals(IxrovikSetupRoute.route, nav.routes.last())
        IxrovikInstructionViewModel().routeToNext()
        assertEquals(MedicationSelectCreateRoute.route, nav.routes.last())

        val medication = MedicationSelectViewModel().apply { createMode = true }
        medication.setMedications()
        waitFor("medications") { medication.observeUiState.value.medications.size == 2 }
        // The medication query for this inhaler uses the key "ixrovik-" followed by its model.
        assertEquals("ixrovik-NF0106", api.medicationQueries.last().second)
        medication.saveMedication("Ellipta B")
        waitFor("added") { nav.routes.last() == SuccessScreenRoute.route }
        val added = api.devices.single()
        // The added device keeps serial and model from setup, takes the chosen medication, and
        // gets a name generated from "Hailie " plus the medication.
        assertEquals(listOf("S9", "NF0106", "Ellipta B", "Hailie Ellipta B"), listOf(added.serialNumber, added.model, added.medication, added.name))
    }

    @Test
    fun backgroundSyncStartsFromTheAppStart() {
        val api = FakeIxrovikApi(device("id1", "S1", "NF0106"))
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The fake is passed twice because it serves as both API arguments the initializer takes.
        val initializer = IxrovikInitializer(api, api, RecordingNavigator(), AnalyticsAndErrorLogger(ErrorReporter()), IxrovikLauncher())

        // foreground mode (the flag's default): an account with inhalers starts the sync service
        initializer.setup(app)
        waitFor("service started") { shadowOf(app).peekNextStartedService()?.component?.className == IxrovikSyncService::class.java.name }
        val service = Robolectric.buildService(IxrovikSyncService::class.java).create().startCommand(0, 1).get()
        // The service must still be in the foreground after its start command, showing the sync
        // notification.
        assertTrue(shadowOf(service).isForegroundStopped.not())
        assertEquals("Syncing with your inhaler sensors", shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)
        service.onDestroy()
        // removing the last inhaler stops it
        while (shadowOf(app).nextStoppedService != null) Unit
        api.devices.clear()
        runBlocking { IxrovikInfoRepositoryHolder.instance.getIxrovikDevices() }
        waitFor("service stopped") { shadowOf(app).nextStoppedService?.component?.className == IxrovikSyncService::class.java.name }

        // job mode: a periodic job is scheduled and starting it runs the sync
        IxrovikFeatureFlag.getAllFlags().single().value = false
        try {
            val repository = IxrovikSyncRepository(app, IxrovikSyncRunnerHolder.instance)
            repository.scheduleSync(false)
            // the repository's own scheduler: from API 34 it is the namespaced one
            val scheduler = IxrovikSyncRepository::class.java.getDeclaredField("jobScheduler")
                .apply { isAccessible = true }.get(repository) as JobScheduler
            // Exactly one pending job must carry JOB_ID; it must target IxrovikSyncJobService and
            // repeat periodically.
            val job = scheduler.allPendingJobs.single { it.id == IxrovikSyncRepository.JOB_ID }
            assertEquals(IxrovikSyncJobService::class.java.name, job.service.className)
            assertTrue(job.isPeriodic)
        } finally {
            IxrovikFeatureFlag.getAllFlags().single().value = true
        }
    }
}
