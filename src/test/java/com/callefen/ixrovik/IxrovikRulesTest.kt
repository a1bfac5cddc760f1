/*
 * Checks the rules behind the inhaler integrations: licence handling, sensor type lookup and setup
 * steps, in-use answers of both backend repositories, and the glue code around the other inhaler
 * integration. That glue covers storage that is case-insensitive by MAC address, a firmware update
 * signal that is not replayed, and a trampoline activity that opens the device list.
 * FakeInhalerInfoApi keeps inhaler entities in memory and answers in-use checks with a settable
 * status code.
 */
package com.callefen.ixrovik

import android.app.Activity
import android.content.Intent
import androidx.navigation.ActivityNavigator
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.test.core.app.ApplicationProvider
import app.database.LicenseDao
import app.database.SmartChatTestEnv
import com.callefen.adheriumlib.launch.LicenceServerStandIn
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.ui.settings.AosDevicesActivity
import com.callefen.aoslib.R
import com.callefen.aoslib.data.api.InhalerInfoApi
import com.callefen.aoslib.data.mapper.InhalerInfoMapper
import com.callefen.aoslib.data.model.InhalerInfoEntity
import com.callefen.aoslib.data.repository.InhalerInfoRepository
import com.callefen.aoslib.initializer.AosActivityThatStartsAosDevicesActivity
import com.callefen.aoslib.initializer.AosDevicesActivityRoute
import com.callefen.aoslib.initializer.AosFirmwareUpdateLauncher
import com.callefen.ixrovik.device.SdkHolder
import com.callefen.ixrovik.settings.data.IxrovikInfoRepository
import com.callefen.ixrovik.settings.data.IxrovikNameGenerator
import com.callefen.ixrovik.setup.SensorType
import com.callefen.ixrovik.setup.SetupInteractor
import com.callefen.ixrovik.setup.SetupScreenLookup
import com.callefen.ixrovik.setup.Step
import com.callefen.ixrovik.setup.select.IxrovikTypeSelectRoute
import com.ixrovik.smartchat.licensing.LicenseChecker
import com.ixrovik.smartchat.licensing.LicensingApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import license.LicenseStatus
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * Robolectric loads the app.database classes through its instrumenting class loader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.database"])
class IxrovikRulesTest {

    @Test
    fun licenceCheckRefusesThePlaceholderLicenceAndTheServerRefuses() {
        val context = SmartChatTestEnv.setUp()
        // the SDK holder's placeholder licence fails verification: the SDK stays locked
        val holder = SdkHolder()
        holder.loadLicense(context)
        assertFalse(holder.isPaired("S1"))
        assertNull(holder.getPaired("S1"))

        // the licence server (its stand-in, as the app start installs it) answers inactive
        LicenceServerStandIn.install()
        // Installing twice must add the interceptor only once, so repeated installs leave one
        // entry in the client builder.
        LicenceServerStandIn.install()
        assertEquals(1, LicensingApiService.LicensingApiServiceFactory.clientBuilder.interceptors().count { it === LicenceServerStandIn })
        // The status starts Active, so it only becomes Inactive if the licence check actually ran
        // and was refused.
        val storage = LicenseDao(context).apply { setStatus(LicenseStatus.Active) }
        LicenseChecker(storage, LicensingApiService.LicensingApiServiceFactory.create()).checkLicense(context)
        waitFor("licence refused") { storage.status == LicenseStatus.Inactive }
    }

    @Test
    fun sensorTypesAndSetupSteps() {
        // Model lookup ignores case, and an unknown model gives null.
        assertEquals(SensorType.Ellipta, SensorType.forModel("nf0106"))
        assertNull(SensorType.forModel("NF0999"))
        // With pairing, NF0106 gets Pair then AttachSensor. Without pairing, NF0100 adds
        // CheckBattery and ChargeBattery while NF0106 stops after CheckBattery.
        assertEquals(listOf(Step.Pair, Step.AttachSensor), SetupScreenLookup.stepsFor("NF0106").map { it.step })
        assertEquals(listOf(Step.AttachSensor, Step.CheckBattery, Step.ChargeBattery), SetupScreenLookup.stepsForWithoutPair("NF0100").map { it.step })
        assertEquals(listOf(Step.AttachSensor, Step.CheckBattery), SetupScreenLookup.stepsForWithoutPair("NF0106").map { it.step })
        // only the charge step takes its title from the type; pairing text gets the common part appended
        assertEquals(com.callefen.ixrovik.R.string.wake_up, SetupScreenLookup.stepsForWithoutPair("NF0096").last().title)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertTrue(SetupScreenLookup.stepsFor("NF0101").first().instruction(context)
            .endsWith("Keep the sensor close to your phone while it pairs."))
        // an unknown model sends the user to pick the type
        val nav = RecordingNavigator()
        ixrovikInput(FakeIxrovikApi(), nav)
        // An unknown model records only the type-select route and nothing else.
        SetupInteractor().startNewSetupWithModel("NF0999")
        assertEquals(listOf(IxrovikTypeSelectRoute.route), nav.routes)
        // The name "Hailie X" is already taken, so the generator appends the next number and gives
        // "Hailie X 2".
        assertEquals("Hailie X 2", IxrovikNameGenerator.generateName(listOf("Hailie X"), "X"))
    }

    @Test
    fun inUseAnswersOfBothInhalerBackends() {
        val api = FakeIxrovikApi()
        ixrovikInput(api, RecordingNavigator())
        val ixrovik = IxrovikInfoRepository()
        val aosApi = FakeInhalerInfoApi()
        val aos = InhalerInfoRepository(Dispatchers.Unconfined, aosApi, InhalerInfoMapper())
        runBlocking {
            // Both repositories read 200 and 404 as not in use and 403 as in use, given the same
            // status code.
            for ((code, inUse) in listOf(200 to false, 404 to false, 403 to true)) {
                api.inUseCode = code
                aosApi.inUseCode = code
                assertEquals(inUse, ixrovik.checkDeviceInUse("S1"))
                assertEquals(inUse, aos.checkInhalerInUse("AA:BB"))
            }
            api.inUseCode = 500
            aosApi.inUseCode = 500
            // A 500 must make both checks throw IllegalArgumentException; returning normally fails
            // the test.
            for (check in listOf(suspend { ixrovik.checkDeviceInUse("S1") }, suspend { aos.checkInhalerInUse("AA:BB") })) {
                try { check(); fail("500 accepted") } catch (e: IllegalArgumentException) { }
            }
        }
    }

    @Test
    fun aosGlueListsRemovesByMacAndHandsOnFirmwareUpdateAndDeviceList() {
        val aosApi = FakeInhalerInfoApi()
        val aos = InhalerInfoRepository(Dispatchers.Unconfined, aosApi, InhalerInfoMapper())
        runBlocking {
            // The MAC address is stored in uppercase, and removal with a mixed-case address still
            // finds the entry.
            aos.addInhalerDevice(InhalerInfo(firmwareVersion = "1.32", macAddress = "aa:bb", medication = "M", name = "Aos M"))
            assertEquals("AA:BB", aos.observeInhalerInfos.value.single().macAddress)
            aos.removeInhalerDevice("Aa:bB")
            assertTrue(aos.getInhalerDevices().isEmpty())
        }

        val updates = AosFirmwareUpdateLauncher()
        val started = runBlocking {
            // The Unconfined launch runs until it suspends in first(), so the subscriber is
            // already waiting when launch() emits. join then proves the signal arrived.
            val waiting = launch(Dispatchers.Unconfined) { updates.startFirmwareUpdate.first() }
            updates.launch()
            waiting.join()
            waiting.isCompleted
        }
        assertTrue(started)
        // a screen that subscribes later sees no stale request
        assertTrue(updates.startFirmwareUpdate.replayCache.isEmpty())

        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Builds the route's destination with the route's own builder, which targets the
        // trampoline activity.
        val destination = ActivityNavigatorDestinationBuilder(ActivityNavigator(app), AosDevicesActivityRoute.route)
            .also(AosDevicesActivityRoute.builder).build()
        assertEquals(AosActivityThatStartsAosDevicesActivity::class.java.name, destination.component?.className)
        val trampoline = Robolectric.buildActivity(AosActivityThatStartsAosDevicesActivity::class.java).create().get()
        // On creation the trampoline starts AosDevicesActivity with the quick-switch flag and the
        // fade-out/fade-in animation pair, then finishes itself.
        val started2: Intent = shadowOf(trampoline).nextStartedActivity
        assertEquals(AosDevicesActivity::class.java.name, started2.component?.className)
        assertTrue(started2.getBooleanExtra("QUICK_SWITCH_KEY", false))
        assertEquals(listOf(R.anim.fade_out, R.anim.fade_in), started2.getIntArrayExtra("END_ANIMATIONS_KEY")!!.toList())
        assertTrue(trampoline.isFinishing)
    }

    /**
     * Keeps entities in memory. A created entity gets the id "a" plus the list size after adding,
     * so the first is "a1". The in-use check succeeds only for 200 and otherwise answers an error
     * with the set code and an empty body; the default 404 reads as not in use.
     */
    private class FakeInhalerInfoApi : InhalerInfoApi {
        val devices = mutableListOf<InhalerInfoEntity>()
        var inUseCode = 404
        override suspend fun createInhalerInfo(inhalerInfoEntity: InhalerInfoEntity) {
            devices += inhalerInfoEntity.copy(id = "a${devices.size + 1}")
        }
        override suspend fun updateInhalerInfo(deviceId: String, inhalerInfoEntity: InhalerInfoEntity) = Unit
        override suspend fun deleteInhalerInfo(deviceId: String): Response<Unit> {
            devices.removeAll { it.id == deviceId }
            return Response.success(Unit)
        }
        override suspend fun getInhalerInfos() = devices.toList()
        override suspend fun checkInhalerInUse(macAddress: String): Response<Unit> =
            if (inUseCode == 200) Response.success(Unit) else Response.error(inUseCode, "".toResponseBody(null))
    }
}
