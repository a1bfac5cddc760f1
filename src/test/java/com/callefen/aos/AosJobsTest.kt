/*
 * Runs the AOS inhaler module end to end under Robolectric. Each test builds the real view models,
 * interactors, repositories and job service by hand, hands them FakeInhalerApi, FakeInhaler and
 * FakeSessions, and then checks what reaches the API, the session store, the job scheduler, the
 * Bluetooth shadows or the screen. Shared helpers do three things: build the config holder and
 * InhalerInteractor the same way each time, lay out a RecyclerView adapter to read its rows, and
 * push an advertised device into every registered scan callback. Screen tests start
 * AosDevicesActivity from the intent that AosActivityThatStartsAosDevicesActivity fires. Most
 * checks poll with waitUntil because the work runs on Dispatchers.IO.
 */
package com.callefen.aos

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.location.LocationManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.callefen.aos.sync.R
import com.callefen.aos.sync.domain.exeptions.DeviceUpdateNeededException
import com.callefen.aos.sync.domain.exeptions.InhalerException
import com.callefen.aos.sync.domain.model.DeviceConnectionState
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.domain.model.InhalerScanInfo
import com.callefen.aos.sync.feature.device.FirmwareUpdater
import com.callefen.aos.sync.feature.device.InhalerDataSource
import com.callefen.aos.sync.feature.device.InhalerInteractor
import com.callefen.aos.sync.feature.device.InhalerRepository
import com.callefen.aos.sync.feature.launch.AosConfig
import com.callefen.aos.sync.feature.launch.AosLauncher
import com.callefen.aos.sync.feature.launch.AosConfigHolderApp
import com.callefen.aos.sync.feature.owner.InhalerOwnerInteractor
import com.callefen.aos.sync.feature.owner.InhalerOwnerRepository
import com.callefen.aos.sync.feature.sync.BondedDeviceChecker
import com.callefen.aos.sync.feature.sync.InhalerAllSyncInteractor
import com.callefen.aos.sync.feature.sync.InhalerSyncInteractor
import com.callefen.aos.sync.feature.sync.StartFirmwareUpdateUseCase
import com.callefen.aos.sync.feature.sync.SyncAnalyticsLogger
import com.callefen.aos.sync.feature.sync.deviceinfo.DeviceInfoRepository
import com.callefen.aos.sync.feature.sync.model.InhalersSyncStatus
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncDataSourceProxy
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncJobService
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncRepository
import com.callefen.aos.sync.feature.sync.schedule.InhalersSyncScheduleInteractor
import com.callefen.aos.ui.interactor.InhalerInfoCreationRepository
import com.callefen.aos.ui.interactor.InhalerInfoInteractor
import com.callefen.aos.ui.medicine.InhalerMedicationAdapter
import com.callefen.aos.ui.medicine.InhalerMedicationSelectActivity
import com.callefen.aos.ui.medicine.InhalerMedicationSelectActivityViewModel
import com.callefen.aos.ui.medicine.interactor.InhalerMedicationSelectInteractor
import com.callefen.aos.ui.settings.AddDeviceFragment
import com.callefen.aos.ui.settings.AddDeviceFragmentViewModel
import com.callefen.aos.ui.settings.AosDevicesActivity
import com.callefen.aos.ui.settings.DeviceDetailsFragment
import com.callefen.aos.ui.settings.DeviceDetailsFragmentViewModel
import com.callefen.aos.ui.settings.DeviceDetailsFragmentViewModel.UiEvent
import com.callefen.aos.ui.settings.DeviceInstructionFragment
import com.callefen.aos.ui.settings.DeviceRemoveFragment
import com.callefen.aos.ui.settings.DeviceRemoveFragmentViewModel
import com.callefen.aos.ui.settings.DevicesActivityViewModel
import com.callefen.aos.ui.settings.DevicesAdapter
import com.callefen.aos.ui.settings.DevicesFragment
import com.callefen.aos.ui.settings.DevicesFragmentViewModel
import com.callefen.aos.ui.settings.InhalerInUseDialog
import com.callefen.aos.ui.update.DeviceUpdateViewModel
import com.callefen.aoslib.initializer.AosActivityThatStartsAosDevicesActivity
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.createAccount
import com.callefen.sdk.aos.ble.CalleFenSDK
import com.callefen.sdk.aos.ble.DfuService
import com.callefen.sdk.aos.ble.device.ErrorState
import com.callefen.sdk.aos.device.AosDevice
import com.callefen.sdk.aos.device.AosDeviceFactory
import com.callefen.sdk.aos.device.real.RealAosDevice
import com.zhuinden.eventemitter.EventEmitter
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AOS module's jobs, joined as the program joins them, over an inhaler stand-in. */
@RunWith(RobolectricTestRunner::class)
class AosJobsTest {
    /**
     * The application context, used for system services, views and the Robolectric shadows of
     * Bluetooth, location and services.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so CalleFenSDK.getInstance runs only in tests that build an interactor, repository or
     * sync interactor.
     */
    private val sdk by lazy { CalleFenSDK.getInstance(context, AosDeviceFactory()) }
    /**
     * Every holder, interactor and repository here gets this dispatcher, so results arrive off the
     * test thread; that is why most assertions sit behind waitUntil rather than after a plain
     * call.
     */
    private val io = Dispatchers.IO

    /**
     * Calls setup with config before returning, so every component built from the holder sees the
     * given API, sessions and callbacks from its first use.
     */
    private fun holder(config: AosConfig) = AosConfigHolderApp(io).apply { setup(config) }

    /**
     * The FirmwareUpdater inside gets its own InhalerRepository over the SDK, while device
     * supplies the connection states the interactor sees. Tests that must share one
     * FirmwareUpdater with other components build the interactor inline instead.
     */
    private fun interactor(holder: AosConfigHolderApp, device: InhalerDataSource, creation: InhalerInfoCreationRepository) =
        InhalerInteractor(
            device, holder, creation, sdk,
            FirmwareUpdater(io, holder, InhalerRepository(io, sdk, BondedDeviceChecker(context))),
        )

    /** Lays [adapter] out in a list and returns its rows. */
    /** Opens the inhaler screen the way the app's entry activity starts it. */
    private fun openDevicesScreen() = ActivityScenario.launch<AosDevicesActivity>(
        shadowOf(Robolectric.buildActivity(AosActivityThatStartsAosDevicesActivity::class.java).setup().get()).nextStartedActivity)

    /**
     * Only rows that fit in the 1920 pixel height become children, so the result is the visible
     * rows; all the lists checked here are short enough to fit.
     */
    private fun rows(adapter: RecyclerView.Adapter<*>): List<View> {
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        // Exact specs give the list a fixed size without a parent window; without measure and
        // layout, LinearLayoutManager binds nothing and childCount stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The Bluetooth device at [mac], advertising [name], as the running scans find it. */
    private fun advertise(mac: String, name: String): BluetoothDevice {
        val bluetooth = BluetoothAdapter.getDefaultAdapter()
        // Results sent before the code under test registers its scan callback would reach nobody,
        // so this waits for at least one callback on the shadow scanner.
        waitUntil { shadowOf(bluetooth.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        // The name is set on the shadow device as well as in the advertisement, so both getName
        // and the scan record report it.
        val device = bluetooth.getRemoteDevice(mac).also { shadowOf(it).setName(name) }
        val advertisement = byteArrayOf(2, 1, 6, (name.length + 1).toByte(), 9) + name.toByteArray()
        // Every registered callback receives the same result, with RSSI -50 and timestamp 0, as if
        // all running scans saw it at once.
        shadowOf(bluetooth.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, 0))
        }
        // Returned so callers can watch the device's shadow, for example for the GATT connection
        // the SDK opens.
        return device
    }

    @Test
    fun deviceListShowsTheInhalersTheApiReturned() {
        // The API starts with one inhaler that already has a name and a medication.
        val api = FakeInhalerApi(InhalerInfo(id = "1", macAddress = MAC, name = "Aos Ventolin", medication = "Ventolin"))
        // The device lambda returns no connection states for any address, so the list depends only
        // on what the API returned.
        val viewModel = DevicesFragmentViewModel(interactor(holder(AosConfig(info = api)), FakeInhaler { emptyList() }, InhalerInfoCreationRepository()))
        // Runs the work queued on the main looper, so observeUiModel holds a value before the !!
        // below reads it.
        shadowOf(Looper.getMainLooper()).idle()

        val adapter = DevicesAdapter(LayoutInflater.from(context))
        adapter.setData(viewModel.observeUiModel.value!!.deviceInfos)
        val rows = rows(adapter)

        // the inhaler, then the row that adds one
        assertEquals(2, rows.size)
        // Row 0 is the inhaler and row 1 is the add row, so the name and medication are read from
        // row 0 only.
        assertEquals("Aos Ventolin", rows[0].findViewById<TextView>(R.id.device_name).text.toString())
        assertEquals("Ventolin", rows[0].findViewById<TextView>(R.id.medication).text.toString())
    }

    @Test
    fun pairingANewInhalerSavesItWithItsAddressMedicationAndName() {
        // The API starts empty; the test ends by waiting for the one inhaler the setup flow adds.
        val api = FakeInhalerApi()
        val holder = holder(AosConfig(info = api))
        // For any address, the device reports Scanned with firmware 1.32 and then Ready with 1.32.
        val device = FakeInhaler { mac ->
            listOf(DeviceConnectionState.Scanned(mac, InhalerScanInfo(mac, 0, false, "1.32", true)), DeviceConnectionState.Ready("1.32", mac, false))
        }
        val creation = InhalerInfoCreationRepository()
        val interactor = interactor(holder, device, creation)
        // Shares holder, device and the single creation repository with interactor, so both view
        // models work on the same inhaler being set up.
        val infoInteractor = InhalerInfoInteractor(io, holder, device, creation, FirmwareUpdater(io, holder, InhalerRepository(io, sdk, BondedDeviceChecker(context))))

        // The press uses a proxy AosDevice that only answers getAddress, equals, hashCode and
        // toString.
        val add = AddDeviceFragmentViewModel(interactor, AllGranted, holder)
        add.devicePressed(aosDevice(MAC))
        val details = DeviceDetailsFragmentViewModel(interactor, infoInteractor, InhalerOwnerInteractor(InhalerOwnerRepository()), AllGranted, holder)
        val events = mutableListOf<UiEvent>()
        // The listener is attached before setMacAndInit and resumed, the calls that can emit, so
        // the events they send are collected.
        details.observeUiEvent.startListening { events += it }
        details.setMacAndInit(MAC)
        details.resumed()
        // The saves follow the order the screen asks for them: medication and spacer once
        // Medication is shown, then the name once Name is shown.
        waitUntil { UiEvent.Medication in events }

        details.medicationSavePressed("Ventolin")
        details.spacerSavePressed(true)
        waitUntil { UiEvent.Name in events }
        details.nameSavePressed("Aos Ventolin")
        // Waits until the API has received the add after the last step; single below then requires
        // exactly one add.
        waitUntil { api.added.isNotEmpty() }

        val saved = api.added.single()
        // The firmware version 1.32 is not passed by the test; it comes from the states the device
        // reported during pairing.
        assertEquals(listOf(MAC, "Ventolin", "Aos Ventolin", "1.32"), listOf(saved.macAddress, saved.medication, saved.name, saved.firmwareVersion))
        // The spacer answer from spacerSavePressed(true) is recorded on the device object.
        assertEquals(true, device.spacer)
        // Instructions come only after the add was seen above.
        waitUntil { UiEvent.Instructions in events }
    }

    @Test
    fun pairingOpensFromTheAppsInhalerEntryAndAFoundInhalerOpensItsSetup() {
        // An account is created before the screen opens.
        accountWizard().createAccount("pat.aos.pair@example.org")
        // Grants location, background location and Bluetooth scan and connect, and turns on
        // Bluetooth and location, so none of the screen's checks stop it from scanning.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // the app's inhaler entry (AosDevicesActivityRoute); an account without inhalers goes straight to adding one
        openDevicesScreen().onActivity { screen ->
            advertise(NEW_MAC, "AOS")
            // Two items: the advertised inhaler first, then the add row.
            val list = screen.findViewById<RecyclerView>(R.id.device_list)
            waitUntil { list.adapter!!.itemCount == 2 }
            val found = rows(list.adapter!!).first()
            // The row shows "Aos " plus the address, not the advertised "AOS".
            assertEquals("Aos $NEW_MAC", found.findViewById<TextView>(R.id.device_name).text.toString())
            // Tapping the found row must bring up DeviceDetailsFragment; the wait fails the test
            // if it never appears.
            found.performClick()
            waitUntil { screen.supportFragmentManager.fragments.any { it is DeviceDetailsFragment } }
        }
    }

    @Test
    fun afterARotationTheDeviceListAndRemoveDialogAnswerOnlyInTheNewScreen() {
        accountWizard().createAccount("pat.aos.rotate@example.org")
        // The same scenario is kept so recreate below acts on this screen.
        val scenario = openDevicesScreen()
        scenario.onActivity { screen ->
            // an account without inhalers opens on adding one; the list and the remove dialog are opened over it
            waitUntil { screen.supportFragmentManager.fragments.any { it is AddDeviceFragment } }
            // commitNow adds DevicesFragment at once, so it exists before the dialog is shown over
            // it and before the activity is recreated.
            screen.supportFragmentManager.beginTransaction().replace(R.id.devices_fragment, DevicesFragment.newInstance()).commitNow()
            // showNow adds the dialog right away, under the tag "remove".
            DeviceRemoveFragment.newInstance().showNow(screen.supportFragmentManager, "remove")
        }
        // Destroys and rebuilds the activity as a configuration change does; fragments come back
        // from saved state and their view models are kept.
        scenario.recreate()
        scenario.onActivity { screen ->
            val fragments = screen.supportFragmentManager.fragments
            // single fails if a DevicesFragment from the old screen were still present beside the
            // new one; the same holds for the remove dialog below.
            val list = ViewModelProvider(fragments.single { it is DevicesFragment })[DevicesFragmentViewModel::class.java]
            val remove = ViewModelProvider(fragments.single { it is DeviceRemoveFragment })[DeviceRemoveFragmentViewModel::class.java]
            // Cast to EventEmitter so the test can emit directly. No assertion follows: the test
            // passes as long as the new screen handles both events without throwing.
            @Suppress("UNCHECKED_CAST")
            (list.observeUiEvent as EventEmitter<DevicesFragmentViewModel.UiEvent>).emit(DevicesFragmentViewModel.UiEvent.InhalerDeviceDetails(MAC))
            @Suppress("UNCHECKED_CAST")
            (remove.observeUiEvent as EventEmitter<DeviceRemoveFragmentViewModel.UiEvent>).emit(DeviceRemoveFragmentViewModel.UiEvent.Error(Exception("offline")))
        }
    }

    @Test
    fun theInhalerInUseNoticeShowsAgainAfterItWasClosed() {
        // nothing is granted, so the screen asks for it and starts no scan
        accountWizard().createAccount("pat.aos.inuse@example.org")
        // With nothing granted, the screen first shows AddDeviceFragment, and the test waits for
        // it before going further.
        openDevicesScreen().onActivity { screen ->
            waitUntil { screen.supportFragmentManager.fragments.any { it is AddDeviceFragment } }
            // Opens the inhaler's details through the activity's view model, with MAC and false,
            // rather than through a tapped row.
            ViewModelProvider(screen)[DevicesActivityViewModel::class.java].inhalerPressed(MAC, false)
            waitUntil { screen.supportFragmentManager.fragments.any { it is DeviceDetailsFragment } }
            val details = screen.supportFragmentManager.fragments.single { it is DeviceDetailsFragment }
            @Suppress("UNCHECKED_CAST")
            val events = ViewModelProvider(details)[DeviceDetailsFragmentViewModel::class.java].observeUiEvent as EventEmitter<UiEvent>
            // the inhaler is found in use, the user closes the notice, and on a later check it is in use again
            events.emit(UiEvent.InhalerInUse)
            // The notice is a child of the details fragment, so it is looked up in
            // childFragmentManager.
            waitUntil { details.childFragmentManager.fragments.any { it is InhalerInUseDialog } }
            (details.childFragmentManager.fragments.single { it is InhalerInUseDialog } as InhalerInUseDialog).requireDialog().cancel()
            // Waiting for the dialog to be removed means the second emit starts from a screen with
            // no notice, so the last wait checks that the notice really shows again.
            waitUntil { details.childFragmentManager.fragments.none { it is InhalerInUseDialog } }
            events.emit(UiEvent.InhalerInUse)
            waitUntil { details.childFragmentManager.fragments.any { it is InhalerInUseDialog } }
        }
    }

    @Test
    fun goingBackFromTheInstructionsClosesTheirPages() {
        accountWizard().createAccount("pat.aos.instructions@example.org")
        openDevicesScreen().onActivity { screen ->
            waitUntil { screen.supportFragmentManager.fragments.any { it is AddDeviceFragment } }
            // the instructions opened from the inhaler list, then back to the list
            val flow = ViewModelProvider(screen)[DevicesActivityViewModel::class.java]
            // Called in this order, the list is opened first and then the instructions over it.
            flow.navigateToInhalers()
            flow.instructionsStarted()
            // The instructions page is detected by its text view being on screen, not by fragment
            // type.
            waitUntil { screen.findViewById<View>(R.id.device_instruction_text) != null }
            @Suppress("DEPRECATION")
            screen.onBackPressed()
            // Back must return to DevicesFragment, and the assertion below requires that no
            // DeviceInstructionFragment stays in the manager, hidden or not.
            waitUntil { screen.supportFragmentManager.fragments.any { it is DevicesFragment } }
            assertTrue(screen.supportFragmentManager.fragments.none { it is DeviceInstructionFragment })
        }
    }

    @Test
    fun choosingAnInhalerMedicationReturnsTheTappedName() {
        // The medication source gives three names in this order.
        val holder = holder(AosConfig(medication = FakeMedications(listOf("Seretide", "Ventolin", "Flutiform"))))
        val viewModel = InhalerMedicationSelectActivityViewModel(InhalerMedicationSelectInteractor(holder))
        viewModel.getMedications()
        // getMedications loads on IO; the wait ends once all three names are in the model.
        waitUntil { viewModel.observeUiModel.value!!.medications.size == 3 }
        viewModel.highlightMedication("Ventolin")

        val adapter = InhalerMedicationAdapter()
        // The custom row puts the quoted search text after this title; for the search "Ventolin"
        // it reads Add "Ventolin".
        adapter.setAddCustomTitle("Add")
        val model = viewModel.observeUiModel.value!!
        // The custom row's text shows that the model's searchString is the highlighted "Ventolin".
        adapter.setData(model.medications, model.searchString)
        val chosen = mutableListOf<InhalerMedicationAdapter.UiEvent>()
        // Collects what the adapter emits when a row is tapped.
        adapter.observeUiEvent.startListening { chosen += it }
        val rows = rows(adapter)

        // closest match first, the typed text as a custom entry last
        assertEquals(4, rows.size)
        assertEquals("Add \"Ventolin\"", rows[3].findViewById<TextView>(R.id.medication_title).text.toString())
        // Row 0 is the closest match, and the emitted name shows that this is "Ventolin" itself
        // rather than the first name the source gave.
        rows[0].performClick()
        assertEquals(listOf(InhalerMedicationAdapter.UiEvent.MedicationSelect("Ventolin")), chosen)
    }

    @Test
    fun theMedicationPickerHandsATypedMedicationBackToTheInhalerSetup() {
        accountWizard().createAccount("pat.aos.medication@example.org")
        // started as the inhaler setup starts it, for a result
        val picker = ActivityScenario.launchActivityForResult<InhalerMedicationSelectActivity>(Intent(context, InhalerMedicationSelectActivity::class.java))
        picker.onActivity { screen ->
            screen.findViewById<EditText>(R.id.search_edit).setText("Ventolin")
            val list = screen.findViewById<RecyclerView>(R.id.medicines_recyclerview)
            // The test waits for exactly one row and taps it; the result must then carry the typed
            // text.
            waitUntil { list.adapter!!.itemCount == 1 }
            rows(list.adapter!!).single().performClick()
        }
        // ActivityScenario.getResult waits for the picker to finish, so these checks pass only if
        // the tap closed it with RESULT_OK and the name under MEDICATION_KEY.
        assertEquals(Activity.RESULT_OK, picker.result.resultCode)
        assertEquals("Ventolin", picker.result.resultData.getStringExtra(InhalerMedicationSelectActivity.MEDICATION_KEY))
    }

    @Test
    fun backgroundSyncJobUploadsTheSessionsReadFromTheInhaler() {
        val sessions = FakeSessions()
        // One inhaler is known to the API; sessions records what is saved.
        val api = FakeInhalerApi(InhalerInfo(id = "1", macAddress = MAC))
        val holder = holder(AosConfig(info = api, sessions = sessions))
        // The device has two sessions, 11 and 12, and Ready with firmware 1.32 as its only state.
        val device = FakeInhaler(listeners = 2, sessions = listOf(11, 12)) { mac -> listOf(DeviceConnectionState.Ready("1.32", mac, false)) }
        // One repository is shared by the sync interactor, the analytics logger and the job
        // service's proxy, so a job start reaches the interactor that syncs.
        val syncRepository = InhalerSyncRepository(io, context, context.getSystemService(JobScheduler::class.java))
        val all = InhalerAllSyncInteractor(
            io, holder, syncRepository, InhalerOwnerInteractor(InhalerOwnerRepository()),
            InhalerSyncInteractor(io, holder, device), sdk, AllGranted,
            SyncAnalyticsLogger(holder, syncRepository, DeviceInfoRepository(context)),
        )
        // observeSyncStart is a shared flow; an emission with no subscriber would be dropped, so
        // the job must not start before InhalerAllSyncInteractor collects it.
        waitUntil { syncRepository.observeSyncStart.subscriptionCount.value > 0 }

        // the job service as the system starts it; its one injected member is handed in here
        val service = InhalerSyncJobService()
        service.inhalerSyncDataSourceProxy = InhalerSyncDataSourceProxy(syncRepository)
        // onStartJob returning true tells the scheduler the work goes on after the call returns;
        // the end is signalled through jobFinished, which the shadow records.
        assertTrue(service.onStartJob(null))
        waitUntil { shadowOf(service).getIsJobFinished() }

        // Two saves, one for each session on the device, each paired with MAC and 1000.
        assertEquals(listOf(MAC to 1000, MAC to 1000), sessions.saved.toList())
        // Both sessions are deleted from the inhaler once they were saved.
        assertEquals(2, device.deleted.size)
        // The type check lets observeInhalersSyncStatus be declared as any flow; only a StateFlow
        // holding Done(1, 1, false) ends the wait.
        waitUntil { all.observeInhalersSyncStatus.let { it is kotlinx.coroutines.flow.StateFlow && it.value == InhalersSyncStatus.Done(1, 1, false) } }
    }

    @Test
    fun firmwareUpdateStartsForAnInhalerBelowFirmware132() {
        // Counts the calls to the launchFirmwareUpdate callback.
        var launched = 0
        // The API holds the inhaler at firmware 1.32; the update check below must replace that
        // value.
        val api = FakeInhalerApi(InhalerInfo(id = "1", macAddress = MAC, name = "Aos Ventolin", firmwareVersion = "1.32"))
        val holder = holder(AosConfig(info = api, sessions = FakeSessions(), launchFirmwareUpdate = { launched++ }))
        // the inhaler asks for an update when connected, and advertises firmware 1.30 when scanned
        val device = FakeInhaler(listeners = 2) { mac -> listOf(DeviceConnectionState.Error(DeviceUpdateNeededException("1.30", null), mac)) }
        val creation = InhalerInfoCreationRepository()
        val firmwareUpdater = FirmwareUpdater(io, holder, InhalerRepository(io, sdk, BondedDeviceChecker(context)))
        val interactor = InhalerInteractor(device, holder, creation, sdk, firmwareUpdater)
        val syncRepository = InhalerSyncRepository(io, context, context.getSystemService(JobScheduler::class.java))
        val syncInteractor = InhalerSyncInteractor(io, holder, device)
        val all = InhalerAllSyncInteractor(
            io, holder, syncRepository, InhalerOwnerInteractor(InhalerOwnerRepository()), syncInteractor, sdk, AllGranted,
            SyncAnalyticsLogger(holder, syncRepository, DeviceInfoRepository(context)),
        )
        // The launcher is built and not kept; the test relies on what starts when it is
        // constructed.
        AosLauncher(InhalersSyncScheduleInteractor(io, holder, syncRepository), all, syncInteractor, syncRepository,
            StartFirmwareUpdateUseCase(io, all, holder, interactor), holder)
        val bluetooth = BluetoothAdapter.getDefaultAdapter()
        shadowOf(bluetooth).setEnabled(true)
        waitUntil { syncRepository.observeSyncStart.subscriptionCount.value > 0 }

        val service = InhalerSyncJobService()
        service.inhalerSyncDataSourceProxy = InhalerSyncDataSourceProxy(syncRepository)
        // Its return value is not checked; the effects are checked below.
        service.onStartJob(null)
        waitUntil { shadowOf(bluetooth.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        // By the time a scan is registered, the API has stored 1.30, the version carried by
        // DeviceUpdateNeededException, in place of 1.32.
        assertEquals("1.30", api.updated.single().firmwareVersion)
        // nothing is launched while the scan has found no inhaler
        assertEquals(0, launched)

        val inhaler = bluetooth.getRemoteDevice(MAC)
        shadowOf(inhaler).setName("AOS")
        val advertisement = byteArrayOf(2, 1, 6, 4, 9, 'A'.code.toByte(), 'O'.code.toByte(), 'S'.code.toByte(), 7, 0x16, 0xCD.toByte(), 0xAB.toByte(), 1, 30, 0, 0)
        // The inhaler's advertisement goes to every scan callback at RSSI -50, as advertise does
        // for a name-only record.
        shadowOf(bluetooth.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(inhaler, ScanRecord.parseFromBytes(advertisement), -50, 0))
        }
        // Finding the inhaler in the scan is what triggers the single launch.
        waitUntil { launched == 1 }

        // the update screen lists the inhaler the scan found
        val screen = DeviceUpdateViewModel(interactor, AllGranted, InhalerInfoInteractor(io, holder, device, creation, firmwareUpdater),
            InhalerOwnerInteractor(InhalerOwnerRepository()), holder, firmwareUpdater)
        // The update screen's model must list exactly the scanned address.
        waitUntil { screen.observeUiModel.value!!.devicesInfo.map { it.deviceMac } == listOf(MAC) }
    }

    @Test
    fun firmwareUpdateOfTheEmptyImageFailsInTheDfuAndEndsInAnInhalerError() {
        val repository = InhalerRepository(io, sdk, BondedDeviceChecker(context))
        // The collector on IO appends while the test thread reads the list inside waitUntil, so a
        // copy-on-write list is used.
        val states: MutableList<DeviceConnectionState> = CopyOnWriteArrayList()
        // Collecting starts before scanAndConnect, so the states that the connection and the
        // update emit are all recorded.
        val watch = CoroutineScope(io).launch { repository.observeDeviceConnectionState.collect { states += it } }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // the update screen's connect: the scan finds the inhaler and the SDK connects it
        repository.scanAndConnect(false, UPDATED_MAC, 10_000, false, false)
        val inhaler = advertise(UPDATED_MAC, "AOS")
        // The SDK's GATT connection appears on the shadow device; single below requires exactly
        // one.
        waitUntil { shadowOf(inhaler).bluetoothGatts.isNotEmpty() }
        // notifyConnection reports the link as up, which lets the handshake below proceed.
        val gatt = shadowOf(inhaler).bluetoothGatts.single().also { shadowOf(it).notifyConnection(UPDATED_MAC) }
        // its answers to the handshake: firmware 1.27 (older than signing), no hardware fault
        val device = repository.getDevice() as RealAosDevice
        // The handshake answers are fed straight into the device the repository holds.
        device.onInfoValues(1, "1.27", 0, 0, ByteArray(20))
        device.onStatusValues(null, false)
        device.onStatusRetrievalFinished()
        waitUntil { states.any { it is DeviceConnectionState.Error && it.throwable is DeviceUpdateNeededException } }

        // the update as the screen starts it: no sessions are stored, then the inhaler restarts in its bootloader, one address up
        val updater = FirmwareUpdater(io, holder(AosConfig()), repository)
        // Started only after the repository has reported DeviceUpdateNeededException.
        updater.startFirmwareUpdate()
        device.onSessionsTimestampsRetrievalFinished()
        // The inhaler drops the link; the update goes on only after the repository reports
        // Disconnected.
        shadowOf(gatt).notifyDisconnection(UPDATED_MAC)
        waitUntil { states.any { it is DeviceConnectionState.Disconnected } }
        advertise("C0:FF:EE:00:00:22", "DfuTarg")
        val app = context as Application
        // Robolectric records a started service but does not run it, so the test waits for the
        // recorded intent.
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        // Builds DfuService from that intent and runs onCreate and onStartCommand itself, which
        // makes the DFU run.
        Robolectric.buildService(DfuService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)

        // the served DFU finds no firmware in the empty image
        waitUntil { states.lastOrNull().let { it is DeviceConnectionState.Error && it.throwable is InhalerException } }
        val failure = (states.last() as DeviceConnectionState.Error).throwable as InhalerException
        // The SDK error state is FIRMWARE_UPDATE_FAILED, and the message carries the DFU's "DFU
        // FILE NOT FOUND".
        assertEquals(ErrorState.FIRMWARE_UPDATE_FAILED, failure.errorState)
        assertTrue(failure.message!!.contains("DFU FILE NOT FOUND"))
        // Stops the collector so it does not outlive the test.
        watch.cancel()
    }

    /**
     * A dynamic proxy that takes mac as its address, compares equal only to itself and takes its
     * hash and text from mac; every other method returns null.
     */
    private fun aosDevice(mac: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AosDevice::class.java)) { proxy, method, args ->
        when (method.name) {
            "getAddress" -> mac
            "equals" -> args!![0] === proxy
            "hashCode" -> mac.hashCode()
            "toString" -> "AosDevice($mac)"
            else -> null
        }
    } as AosDevice

    /**
     * MAC is also used by AosRulesTest; the tests that connect through the SDK use NEW_MAC and
     * UPDATED_MAC instead.
     */
    companion object {
        const val MAC = "C0:FF:EE:00:00:01"
        // The SDK keeps each device it found by address for the whole run: new addresses for the tests that connect.
        const val NEW_MAC = "C0:FF:EE:00:00:11"
        const val UPDATED_MAC = "C0:FF:EE:00:00:21"
    }
}
