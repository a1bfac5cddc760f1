/*
 * Joins the spirometry measurement as the program does. One SpirometryInputHolder is passed in
 * several roles to the interactor, the session and the view models. A SpirometerDeviceRepository
 * sits over a radio that always finds the SDK's fake spirometer. Before each test, the init block
 * starts the holder with a profile, in-memory stored properties and default parameters; some tests
 * restart it with other parameters. Work runs on an IO scope, while await and explicit idling turn
 * the main looper so navigation and UI state settle. The tests cover scanning and connecting, blow
 * grading, profile validation, navigation, the details screen and the exit options.
 */
package com.callefen.spirometry.measurement

import android.content.Context
import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.callefen.sdk.airnext.device.AirNextDeviceFactory
import com.callefen.sdk.airnext.device.Ats2019FlowData
import com.callefen.sdk.airnext.predicted.profile.descriptor.EthnicityDescriptor
import com.callefen.sdk.airnext.predicted.profile.descriptor.SexDescriptor
import com.callefen.sdk.ble.CalleFenSdk
import com.callefen.sdk.ble.device.ScanListener
import com.callefen.spirometry.measurement.airnext.ParticipantData
import com.callefen.spirometry.measurement.airnext.SpirometerConnectionState
import com.callefen.spirometry.measurement.airnext.SpirometerRepository
import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceRepository
import com.callefen.spirometry.measurement.airnext.model.SessionGrade
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import com.callefen.spirometry.measurement.feature.detail.SpirometryResultDetailsContent
import com.callefen.spirometry.measurement.feature.detail.SpirometrySessionDetailsData
import com.callefen.spirometry.measurement.feature.detail.SpirometrySessionDetailsDataMapper
import com.callefen.spirometry.measurement.feature.instructions.DontShowInstructionsAgainUseCase
import com.callefen.spirometry.measurement.feature.instructions.InstructionSets
import com.callefen.spirometry.measurement.feature.instructions.InstructionsNoBottomRoute
import com.callefen.spirometry.measurement.feature.instructions.InstructionsViewModel
import com.callefen.spirometry.measurement.feature.perform.MeterRoute
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput
import com.callefen.spirometry.measurement.feature.profile.ProfileUiState
import com.callefen.spirometry.measurement.feature.profile.input.AirTempUiState
import com.callefen.spirometry.measurement.feature.profile.input.DateUiState
import com.callefen.spirometry.measurement.feature.profile.input.EthnicityUiState
import com.callefen.spirometry.measurement.feature.profile.input.HeightInfo
import com.callefen.spirometry.measurement.feature.profile.input.HeightUiState
import com.callefen.spirometry.measurement.feature.profile.input.SexUiState
import com.callefen.spirometry.measurement.feature.result.ExitTestViewModel
import com.callefen.spirometry.measurement.feature.result.calc.NextAction
import com.callefen.spirometry.measurement.feature.result.calc.SpirometryTestInterpreter
import com.callefen.spirometry.measurement.feature.setup.search.ScanningRoute
import com.callefen.spirometry.measurement.feature.setup.select.SelectSpirometerViewModel
import com.callefen.spirometry.measurement.feature.start.SpirometryInput
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.feature.start.SpirometryParameters
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometry.measurement.feature.start.SpirometryWritableParameters
import com.callefen.spirometry.measurement.feature.start.StoredProperty
import com.callefen.spirometry.measurement.navigation.NavViewModel
import com.callefen.spirometry.measurement.navigation.NavigationCommand
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import com.callefen.spirometry.measurement.session.SpirometryConfig
import com.callefen.spirometry.measurement.session.SessionProgress
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.exp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The measurement joined as the program joins it, over the SDK's fake Air Next spirometer. */
// A sandbox of its own (instrumentedPackages): the measurement's singletons stay out of the other screens' tests.
@Config(instrumentedPackages = ["com.callefen.spirometry"])
@RunWith(AndroidJUnit4::class)
class SpirometryMeasurementTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * SupervisorJob keeps one failed child from cancelling the scope that later awaited work uses;
     * tearDown cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Calendar months start at 0, so 4 is May: a participant born 1 May 1980 and 178 cm tall.
     */
    private val participant = ParticipantData(
        Calendar.getInstance().apply { set(1980, 4, 1) }.time, 178,
        EthnicityDescriptor.CAUCASIAN, SexDescriptor.MALE, true, 22f
    )
    /**
     * Filled only when the input passes onSessionProgress; its last entry tells the outcome of the
     * latest blow or session step.
     */
    private val progress = mutableListOf<SessionProgress>()
    private val routeNavigator = RouteNavigator()
    /**
     * Because the holder fills several roles, every component reads and writes the same input and
     * session.
     */
    private val holder = SpirometryInputHolder(scope)
    private val deviceRepo = SpirometerDeviceRepository(Radio())
    private val interactor = SpirometryInteractor(
        scope, SpirometerRepository(deviceRepo), holder, routeNavigator, deviceRepo,
        holder, holder, holder, DontShowInstructionsAgainUseCase(holder)
    )

    /**
     * Runs for every test, since JUnit creates a new instance per test method.
     */
    init {
        val input = SpirometryInput(Profile(participant), Stored(), SpirometryParameters(), onSessionProgress = { progress += it })
        holder.start(input, SpirometrySession(input.parameters, holder, holder))
    }

    @After
    fun tearDown() {
        // The interactor is stopped before the scope its work runs in is cancelled.
        interactor.stop()
        scope.cancel()
    }

    /** The radio: every scan finds the SDK's fake spirometer. */
    private inner class Radio : CalleFenSdk {
        /**
         * One fake from the real factory, so every scan returns the same device object.
         */
        private val fake = AirNextDeviceFactory(context).createFakeDevice()
        override fun getMissingPermissions() = emptyList<String>()
        /**
         * Each scan reports the fake at once with an RSSI of -40; the timeout arguments are
         * ignored.
         */
        override fun scan(callback: ScanListener, timeout: Long, timeunit: TimeUnit) = callback.onDeviceFound(fake, -40)
        override fun scanForAny(callback: ScanListener, timeout: Long, timeunit: TimeUnit) = callback.onDeviceFound(fake, -40)
        override fun scanForDevice(deviceAddress: String, timeout: Long, timeunit: TimeUnit, callback: ScanListener) =
            callback.onDeviceFound(fake, -40)
        /**
         * There is nothing to stop, because every scan finishes inside its call.
         */
        override fun stopScanForDevice() = Unit
        override fun stopScan() = Unit
    }

    private class Profile(override var profile: ParticipantData?) : ProfileDataSourceInput {
        /**
         * Clearing sets the profile to null, which hasProfile then reports as false.
         */
        override suspend fun clearProfile() { profile = null }
        override fun hasProfile() = profile != null
    }

    /**
     * In-memory parameters with no stored address or firmware, instructions shown for every test
     * type, and an air temperature of 22.
     */
    private class Stored : SpirometryWritableParameters {
        /**
         * An in-memory StoredProperty; clear goes back to the value it was created with.
         */
        private class Value<T>(private val initial: T) : StoredProperty<T> {
            var value = initial
            override suspend fun get() = value
            override suspend fun set(setTo: T) { value = setTo }
            override suspend fun clear() { value = initial }
        }
        override val shouldShowRationale: StoredProperty<Boolean> = Value(false)
        override val deviceAddress: StoredProperty<String> = Value("")
        override val showInstructionsForStandardTest: StoredProperty<Boolean> = Value(true)
        override val showInstructionsForATS2019FullLoopTest: StoredProperty<Boolean> = Value(true)
        override val showInstructionsForATS2019FullLoopNoTidalTest: StoredProperty<Boolean> = Value(true)
        override val deviceFirmwareVersion: StoredProperty<String> = Value("")
        override val airTemperature: StoredProperty<Float> = Value(22f)
    }

    /** Runs [block] off the main thread while the main looper keeps turning. */
    private fun <T> await(timeoutMs: Long = 30_000, block: suspend () -> T): T {
        // The block runs on the IO scope under a timeout, so a stuck wait fails the test instead
        // of hanging it.
        val result = scope.async { withTimeout(timeoutMs) { block() } }
        // Work posted to the main looper could not run while this thread waits, so the loop keeps
        // idling it.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The result is already complete; await returns it or rethrows the block's failure,
        // including the timeout.
        return runBlocking { result.await() }
    }

    /** Connecting asks the device to sign a random challenge; the fake holds no signing key. */
    @Test
    fun fakeSpirometerIsScannedPickedAndRefusedByTheSignatureCheck() {
        interactor.startScan()
        // devices can emit null or an empty list before the fake appears, hence the safe call.
        val found = await { interactor.devices.first { !it?.devices.isNullOrEmpty() } }!!.devices.first()
        // onSelect stores the chosen device's address in the holder, as the next assertion checks;
        // its callback is not needed here.
        SelectSpirometerViewModel(interactor, holder).onSelect(found) {}
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(found.device.address, holder.getInfoBlocking().address)
        // Collection stops at the first of the three terminal connection states.
        val end = await { interactor.startConnection().first {
            it is SpirometerConnectionState.Ready || it is SpirometerConnectionState.FirmwareSignatureFailed ||
                it is SpirometerConnectionState.Error
        } }
        assertTrue(end is SpirometerConnectionState.FirmwareSignatureFailed)
    }

    @Test
    fun blowWithoutFlowIsRejectedByTheGrading() {
        // A test without flow data is graded bad, is not kept, and is marked as the last failure.
        holder.add(SpirometryTest())
        assertTrue(progress.last() is SessionProgress.BadTest)
        assertTrue(holder.session.tests.isEmpty())
        assertTrue(holder.session.lastTestWasFailure)
    }

    @Test
    fun patientDataNeedsEveryFieldInRange() {
        // The start button needs every field set and within range.
        val state = ProfileUiState(HeightUiState(HeightInfo), DateUiState(), SexUiState(), EthnicityUiState(), AirTempUiState())
        state.isMetric = true
        state.dateUiState.calendarDate = Calendar.getInstance().apply { set(1980, 4, 1) }
        state.dateUiState.showDate = true
        state.sexUiState.isMale = true
        state.ethnicityUiState.ethnicity = "Caucasian"
        state.airTempUiState.airTemp = 22
        state.heightUiState.setHeightCm(178)
        assertTrue(state.displayStartIsEnabled)
        // 300 cm is outside the accepted height range, which disables start and sets an error
        // message.
        state.heightUiState.setHeightCm(300)
        assertFalse(state.displayStartIsEnabled)
        assertTrue(state.heightUiState.errorMessage != null)
        state.heightUiState.setHeightCm(178)
        // An empty ethnicity disables start even when the height is valid.
        state.ethnicityUiState.ethnicity = ""
        assertFalse(state.displayStartIsEnabled)
    }

    @Test
    fun instructionsThenMeterThenExitThroughTheNavRouteGraph() {
        // Created first, so NavViewModel is listening before the interactor navigates.
        val nav = listeningNav()
        val instructions = InstructionsViewModel(DontShowInstructionsAgainUseCase(holder), holder, interactor)
        // Default parameters select the full-loop instruction set.
        assertEquals(InstructionSets.fullLoop, instructions.state.value.instructions)

        // Commands reach the controller through NavViewModel, so the main looper is idled before
        // each route check.
        interactor.instructions()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(InstructionsNoBottomRoute.route, nav.currentDestination?.route)
        instructions.navigateContinue()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MeterRoute.route, nav.currentDestination?.route)

        // Leaving an uncompleted session reports Abandoned and ends with an Exit command, which is
        // read from the replay cache.
        interactor.exit(completed = false)
        assertTrue(progress.last() is SessionProgress.Abandoned)
        assertEquals(NavigationCommand.Exit, routeNavigator.command.replayCache.last())
    }

    /** The interactor navigates from its IO scope, so both backs land before the main looper turns. */
    @Test
    fun twoBacksInARowFromTheMeterBothGoBack() {
        val nav = listeningNav()
        interactor.instructions()
        // Instructions and then the meter, so the back stack is scanning, instructions, meter.
        interactor.navToTest()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MeterRoute.route, nav.currentDestination?.route)

        // Two pops from the meter leave the scanning route.
        runBlocking(Dispatchers.IO) { interactor.back(); interactor.back() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ScanningRoute.route, nav.currentDestination?.route)
    }

    /** The measurement's nav graph, with the NavViewModel listening to the route navigator. */
    private fun listeningNav() = NavHostController(context).apply {
        // Composable destinations need a ComposeNavigator registered before the graph is set.
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = ScanningRoute.route) {
            // Each route adds its own composable destination to the graph.
            listOf(ScanningRoute, InstructionsNoBottomRoute, MeterRoute).forEach { it.composable(this@apply, this) }
        }
        // Connects the route navigator's commands to this controller.
        NavViewModel(routeNavigator, interactor).listen(this)
    }

    /**
     * Blocks the calling thread until getInfo returns.
     */
    private fun SpirometryInputHolder.getInfoBlocking() = runBlocking { getInfo() }

    /**
     * Used only by the details-screen test.
     */
    @get:Rule
    val compose = createComposeRule()

    /** One blow as the spirometer reports it: 0.1 s up to 9 L/s, then an exponential fall over 6 s. */
    private fun blow(): SpirometryTest {
        // 612 samples at 10 ms: steps of 0.9 L/s up to 9 L/s, then 9 e^(-0.02 i); for example, the
        // 50th falling sample is 9 e^-1, about 3.31 L/s.
        val flow = listOf(0.0) + (1..10).map { 0.9 * it } + (1..600).map { 9.0 * exp(-it * 0.02) } + listOf(0.0)
        // The same curve fills two of the flow lists; the others are empty.
        return SpirometryTest(flowData = Ats2019FlowData(listOf(), flow, listOf(), listOf(), flow, listOf()))
    }

    @Test
    fun aTestWithoutFeedbackShowsAsUnknownInTheDetails() {
        // A real blow, so the session holds one test for the details mapper.
        holder.add(blow())
        val data = SpirometrySessionDetailsDataMapper.toModel(holder.session)
        // What getTestAcceptability gives for a test the analysis has no feedback for.
        val unknown = SpirometrySession.TestAcceptability(SpirometrySession.Acceptability.UNKNOWN, SpirometrySession.Acceptability.UNKNOWN)
        // Only acceptability is replaced; the id, the best test and the gradings come from the
        // mapped session.
        val shown = SpirometrySessionDetailsData(data.id, data.tests.map { it.copy(acceptability = unknown) }, data.bestTest, data.sessionGradings)
        // In a scrolling column, as the details screen shows it.
        compose.setContent {
            // The callback answers true for every request.
            DefaultNuvoTheme { Column(Modifier.verticalScroll(rememberScrollState())) { SpirometryResultDetailsContent(shown) { _, _ -> true } } }
        }

        // Clicking the entry labelled 1 shows that test's details; both acceptability values are
        // UNKNOWN, so the unknown text appears twice.
        compose.onNodeWithText("1").performClick()
        compose.onAllNodesWithText(context.getString(R.string.unknown_usability)).assertCountEquals(2)
    }

    @Test
    fun leavingASatisfiedSessionStillOffersAnotherTest() {
        // Restarts the holder with the add-test button enabled and no progress callback.
        val input = SpirometryInput(Profile(participant), Stored(), SpirometryParameters(showAddTestButton = true))
        holder.start(input, SpirometrySession(input.parameters, holder, holder))
        // Three near-identical blows satisfy the session, yet the next action is DONE_AND_TEST
        // rather than plain done.
        repeat(3) { holder.add(blow()) }
        val interpreter = SpirometryTestInterpreter(holder, holder)
        assertEquals(NextAction.DONE_AND_TEST, interpreter.nextAction)

        // The exit screen therefore offers another test.
        assertTrue(ExitTestViewModel(routeNavigator, interactor, interpreter, holder).state.value.showAddTest)
    }

    @Test
    fun blowWithoutFlowAfterAGoodOneIsRejected() {
        // Restarts the holder with an exhale-only test config and the progress callback.
        val input = SpirometryInput(Profile(participant), Stored(), SpirometryParameters(config = SpirometryConfig(8, 3,
            SessionGrade.A, SessionGrade.A, SpirometryTestType.EXHALE)), onSessionProgress = { progress += it })
        holder.start(input, SpirometrySession(input.parameters, holder, holder))
        holder.add(blow())
        // The good blow completes and is kept.
        assertTrue(progress.last() is SessionProgress.TestCompleted)
        holder.add(SpirometryTest())
        assertTrue(progress.last() is SessionProgress.BadTest)
        // The flowless blow is rejected without removing the good one.
        assertEquals(1, holder.session.tests.size)
    }
}
