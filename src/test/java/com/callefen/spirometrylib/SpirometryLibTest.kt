/*
 * Runs the spirometry library's view models, repositories and Compose screens together under
 * Robolectric. Retrofit clients point at a MockWebServer on the loopback address, and one test
 * goes through the app's offline interceptor chain instead. Each test drives a view model and
 * waits with idleUntil, which pumps the main looper until a state or navigation command appears.
 * Navigation commands and user actions are recorded in lists for later assertions. MockWebServer
 * answers requests in the order its responses were enqueued, so each test enqueues responses
 * before the call that uses them and reads the requests back in arrival order with takeRequest.
 * tearDown cancels the command collector and the App's scope, then shuts the server down.
 */
package com.callefen.spirometrylib

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.data.api.UserApi
import com.callefen.aria.data.interceptor.AuthenticationInterceptor
import com.callefen.aria.data.model.UserEntity
import com.callefen.aria.data.store.AuthStore
import com.callefen.aria.feature.timeline.repository.TimeLineCellMapper
import com.callefen.aria.feature.timeline.repository.TimeLineItemDataMapper
import com.callefen.aria.feature.timeline.repository.TimeLineItemMapper
import com.callefen.aria.feature.timeline.repository.TimeLineMapper
import com.callefen.aria.feature.timeline.repository.TimelineApi
import com.callefen.aria.feature.timeline.repository.TimelineRepository
import com.callefen.common.ui.NuvoTheme
import com.callefen.common.util.prefetch.DataRequest
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.navigation.NavigationCommand
import com.callefen.navigation.RouteNavigator
import com.callefen.offline.OfflineInterceptor
import com.callefen.sdk.airnext.device.Ats2019FlowData
import com.callefen.sdk.airnext.predicted.profile.descriptor.EthnicityDescriptor
import com.callefen.sdk.airnext.predicted.profile.descriptor.SexDescriptor
import com.callefen.spirometry.measurement.airnext.ParticipantData
import com.callefen.spirometry.measurement.airnext.model.SessionGrade
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfo
import com.callefen.spirometry.measurement.feature.graph.GraphPoint
import com.callefen.spirometry.measurement.feature.result.TestResultError
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.feature.start.SpirometryLauncher
import com.callefen.spirometry.measurement.feature.start.SpirometrySessionFactory
import com.callefen.spirometry.measurement.feature.start.SpirometrySettingsLauncher
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometry.measurement.session.SessionDataSource.SessionStatus
import com.callefen.spirometrylib.details.SpirometrySessionDetailsHomeViewModel
import com.callefen.spirometrylib.details.SpirometrySessionDetailsUi
import com.callefen.spirometrylib.details.remove.RemoveSessionViewModel
import com.callefen.spirometrylib.input.ProfileRepository
import com.callefen.spirometrylib.input.SpirometryProfile
import com.callefen.spirometrylib.input.WritableParams
import com.callefen.spirometrylib.repository.DeviceInfoMapper
import com.callefen.spirometrylib.repository.SpirometryAts2019Api
import com.callefen.spirometrylib.repository.SpirometryConfigRepository
import com.callefen.spirometrylib.repository.SpirometryHappeningRepository
import com.callefen.spirometrylib.repository.SpirometryProgressInteractor
import com.callefen.spirometrylib.repository.SpirometryRepository
import com.callefen.spirometrylib.repository.SpirometrySessionAtsMapper
import com.callefen.spirometrylib.ui.NotesViewModel
import com.callefen.spirometrylib.ui.ReadyState
import com.callefen.spirometrylib.ui.SessionNotSaved
import com.callefen.spirometrylib.ui.SessionNotSavedViewModel
import com.callefen.spirometrylib.ui.SpirometerSettingsLauncherViewModel
import com.callefen.spirometrylib.ui.SpirometryAnalyticsProcessor
import com.callefen.spirometrylib.ui.SpirometryViewModel
import com.callefen.spirometrylib.ui.TestTypeViewModel
import com.callefen.start.appstart.AppStartApi
import com.callefen.start.appstart.AppStartRepository
import dagger.hilt.internal.GeneratedComponent
import java.net.InetAddress
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.exp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The spirometry glue joined as the app joins it, against a local server; no spirometer is connected. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): statics other tests leave behind stay out of its Compose screens.
@Config(application = SpirometryLibTest.App::class, instrumentedPackages = ["com.callefen.spirometrylib"])
class SpirometryLibTest {
    /** The application's component as SpirometrySessionFactory reaches it (EntryPointAccessors). */
    class App : Application(), GeneratedComponent, SpirometrySessionFactory.SpirometryInputHolderReceiver,
        SpirometrySessionFactory.SpirometryLauncherReceiver, SpirometrySessionFactory.SpirometrySettingsReceiver {
        /**
         * SupervisorJob keeps one failing child coroutine from cancelling the others; tearDown
         * cancels this scope, so work the holder starts ends with the test.
         */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        /**
         * lazy gives one holder per App, so the view model and the test assertions read the same
         * holder.
         */
        override val spirometryInputHolder by lazy { SpirometryInputHolder(scope) }
        /**
         * A getter, so each read builds a new launcher.
         */
        override val spirometryLauncher get() = SpirometryLauncher(this)
        override val settingsLauncher get() = SpirometrySettingsLauncher(this)
    }

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * Port 0 lets the OS choose a free port. The server starts during construction because the
     * retrofit field below already needs its URL.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * Commands are emitted on the main dispatcher, so they only reach the collector once the main
     * looper is idled.
     */
    private val navigator = RouteNavigator(Dispatchers.Main)
    private val commands = mutableListOf<NavigationCommand>()
    /**
     * Unconfined runs the collector at once inside launch, so it is subscribed before any view
     * model emits and records every command in order.
     */
    private val watch = CoroutineScope(Dispatchers.Unconfined).apply { launch { navigator.command.collect { commands += it } } }
    private val writable = WritableParams(app)
    private val appStart = AppStartRepository(Dispatchers.IO, retrofit.create(AppStartApi::class.java))
    /**
     * Reads the user's stored test type and falls back to what app-start reports.
     */
    private val config = SpirometryConfigRepository(app, appStart)
    private val repository = SpirometryRepository(Dispatchers.IO, retrofit.create(SpirometryAts2019Api::class.java),
        SpirometrySessionAtsMapper(DeviceInfoMapper(app, writable)))
    /**
     * The interactor and the tests share this repository, so its sessionId and pending tests can
     * be checked directly.
     */
    private val interactor = SpirometryProgressInteractor(app, repository)
    private val happening = SpirometryHappeningRepository()
    private val actions = mutableListOf<UserAction>()
    /**
     * Actions are appended in order, and tests compare the whole list, so an extra or repeated
     * action fails them.
     */
    private val userAction = object : UserActionDataSource { override suspend fun action(action: UserAction) { actions += action } }
    /**
     * The 170 here is what the saved session reports as profile.height_in_cm.
     */
    private val participant = ParticipantData(Date(0), 170, EthnicityDescriptor.CAUCASIAN, SexDescriptor.MALE, true, 21f)
    /**
     * profile-7 is the id expected in the uploaded session's profile; updateProfile does nothing.
     */
    private val profile = object : SpirometryProfile {
        override fun getParticipantData() = participant
        override fun getProfileId() = "profile-7"
        override fun getWeight() = 70
        override fun hasCompleteProfile() = true
        override suspend fun updateProfile(participantData: ParticipantData) = Unit
    }

    @After
    fun tearDown() {
        // Stop collecting and stop the holder's work before the server closes, so no late request
        // hits a closed server.
        watch.cancel()
        app.scope.cancel()
        server.shutdown()
    }

    /**
     * Up to 2000 rounds of idling the main looper plus a 10 ms sleep, about 20 s in all. The sleep
     * lets Dispatchers.IO work advance between checks. The condition is checked after each idle,
     * and an AssertionError ends the wait.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Picks the exhale test and waits until the view model is ready to launch it. */
    private fun SpirometryViewModel.launchExhale() {
        // Storing the choice first lets setupInput pick a test type without an app-start response.
        runBlocking { config.setUserSelected(SpirometryTestType.EXHALE) }
        setupInput()
        idleUntil { spirometryInput.value is ReadyState.Launch }
    }

    /** One blow as the spirometer reports it: 0.1 s up to 9 L/s, then an exponential fall over 6 s, scaled by [scale]. */
    private fun blow(scale: Double = 1.0): SpirometryTest {
        // 612 samples: one 0, ten rising from 0.9 to 9.0, 600 falling as 9·e^(−0.02·i) (about
        // 5.5e−5 at i = 600), then a final 0. With scale 0.98 the peak is 8.82, so each blow
        // differs.
        val flow = (listOf(0.0) + (1..10).map { 0.9 * it } + (1..600).map { 9.0 * exp(-it * 0.02) } + listOf(0.0)).map { it * scale }
        // The same flow list fills the second and fifth arrays; the others stay empty.
        return SpirometryTest(flowData = Ats2019FlowData(listOf(), flow, listOf(), listOf(), flow, listOf()))
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    /**
     * Throws if no NavigateTo was recorded, so callers wait for one first.
     */
    private fun lastRoute() = (commands.last { it is NavigationCommand.NavigateTo } as NavigationCommand.NavigateTo).route.route

    /**
     * A test can pass its own progress interactor; everything else is shared.
     */
    private fun spirometryViewModel(progress: SpirometryProgressInteractor = interactor) = SpirometryViewModel(app, Dispatchers.IO,
        writable, SpirometryAnalyticsProcessor(writable), navigator, progress, profile, config, appStart, happening, userAction)

    @Test
    fun lungFunctionTestStartsWithTheSiteTestTypeOnceOneIsKnown() {
        val viewModel = spirometryViewModel()
        viewModel.setupInput()
        // No choice stored and the site names none yet: nothing is started.
        idleUntil { viewModel.spirometryInput.value == ReadyState.NoConnection }
        assertTrue(happening.isSpirometryHappening())

        // App-start names FULL_LOOP. Once getAppStart has stored it, the second setupInput can
        // launch.
        server.enqueue(json("""{"features":{"spirometryTestType":"FULL_LOOP","showDisposeOfTurbineInstruction":true}}"""))
        runBlocking { appStart.getAppStart() }
        viewModel.setupInput()
        idleUntil { viewModel.spirometryInput.value is ReadyState.Launch }
        val holder = app.spirometryInputHolder
        assertEquals(SpirometryTestType.FULL_LOOP, holder.config.testType)
        // FULL_LOOP gives maxTests 8 and minTests 3.
        assertEquals(listOf(8, 3), listOf(holder.config.maxTests, holder.config.minTests))
        assertTrue(holder.spirometryInput.parameters.disposeOfTurbineInstruction)
        assertEquals(participant, holder.profile)
        assertTrue(holder.session.tests.isEmpty())
        // markSpirometryDone is what clears the happening flag.
        viewModel.markSpirometryDone()
        assertFalse(happening.isSpirometryHappening())
    }

    @Test
    fun unsavedSessionIsSavedOnRetryAndTakesANote() {
        val viewModel = spirometryViewModel()
        viewModel.launchExhale()
        val holder = app.spirometryInputHolder
        // The session stands as the first good test leaves it; the measurement then reports it completed.
        repository.addSession(holder.session, SpirometrySessionAtsMapper.MapperData(
            "profile-7", ProfileRepository(Dispatchers.IO, profile), holder.config, 70))
        holder.update(SessionStatus.Completed)
        // No response is enqueued yet, so the test waits until the completed session is marked as
        // not sent.
        idleUntil { repository.howCompletedStatus == false }
        assertFalse(interactor.allDataSent())

        // Two responses in order: the new session's id first, then an answer for the
        // progress-status call.
        server.enqueue(json("""{"id":"s1"}"""))
        server.enqueue(json("""{"id":"s1"}"""))
        // tryAgain sends the session, then opens the notes route for the returned id and records
        // one SaveSpirometrySession action.
        SessionNotSavedViewModel(navigator, interactor, userAction).tryAgain()
        idleUntil { commands.any { it is NavigationCommand.NavigateTo } }
        assertEquals("spirometryNotes/s1", lastRoute())
        assertEquals(listOf(UserAction.SaveSpirometrySession), actions)
        // The first request is the session creation, whose JSON body wraps everything under
        // "session".
        val created = server.takeRequest()
        assertEquals("/services/spirometry-service/api/v2/sessions", created.path)
        val session = JSONObject(created.body.readUtf8()).getJSONObject("session")
        assertEquals("regular", session.getString("session_type"))
        assertEquals("profile-7", session.getJSONObject("profile").getString("id"))
        assertEquals(170, session.getJSONObject("profile").getInt("height_in_cm"))
        val status = server.takeRequest()
        assertEquals("/services/spirometry-service/api/v2/sessions/s1/progress-status", status.path)
        // The progress status is sent as a bare JSON string.
        assertEquals("\"done\"", status.body.readUtf8())

        val notes = NotesViewModel(navigator, repository, userAction)
        notes.showEditor()
        notes.setNote("felt dizzy")
        idleUntil { notes.observeUiState.value.note == "felt dizzy" }
        // An empty 200 response is enough for the note update.
        server.enqueue(MockResponse())
        notes.sendNote("s1")
        idleUntil { notes.observeUiState.value.success }
        val note = server.takeRequest()
        assertEquals("/services/spirometry-service/api/sessions/update-note/s1", note.path)
        assertEquals("felt dizzy", JSONObject(note.body.readUtf8()).getString("note"))
    }

    @Test
    fun aNoteIsSentForTheSessionTheNotesScreenNames() {
        // The repository holds no session of its own here (it is cleared once a session's data is all sent).
        val notes = NotesViewModel(navigator, repository, userAction)
        // No session was ever added, so the note can only go to the id passed to sendNote.
        notes.setNote("after a walk")
        idleUntil { notes.observeUiState.value.note == "after a walk" }
        server.enqueue(MockResponse())
        notes.sendNote("s2")
        idleUntil { notes.observeUiState.value.success }
        assertEquals("/services/spirometry-service/api/sessions/update-note/s2", server.takeRequest().path)
    }

    @Test
    fun aSessionTheAppSavesShowsItsValuesOnTheTimelineAndInItsDetails() {
        // The app's own backend (cc/offline), the last interceptor of the app's client; a new account signed in.
        val auth = AuthStore(app.getSharedPreferences("auth", 0))
        // The base URL never reaches the network here. AuthenticationInterceptor adds the stored
        // token, and OfflineInterceptor answers as the app's backend.
        val backend = Retrofit.Builder().baseUrl("https://localhost/").client(OkHttpClient.Builder()
            .addInterceptor(AuthenticationInterceptor(auth)).addInterceptor(OfflineInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
        // Creates an account and stores its access token before any spirometry call, so later
        // requests are authorised.
        auth.setToken(runBlocking { backend.create(UserApi::class.java).create(UserEntity(email = "pat.spiro@example.org")) }.accessToken)
        val saved = SpirometryRepository(Dispatchers.IO, backend.create(SpirometryAts2019Api::class.java),
            SpirometrySessionAtsMapper(DeviceInfoMapper(app, writable)))
        val viewModel = spirometryViewModel(SpirometryProgressInteractor(app, saved))
        viewModel.launchExhale()
        app.spirometryInputHolder.add(blow())
        // sessionId becomes non-null once the first blow's session has been created on this
        // backend.
        idleUntil { saved.sessionId != null }

        val timeline = TimelineRepository(Dispatchers.IO, backend.create(TimelineApi::class.java),
            TimeLineMapper(TimeLineItemMapper(TimeLineItemDataMapper(TimeLineCellMapper())))).apply { runBlocking { getTimeline(0) } }
        // single() requires exactly one cached emission, and it must be Data.
        val shown = (timeline.getObserveTimeline().replayCache.single() as DataRequest.Data).data.timelineItems.first { it.id == saved.sessionId }
        val fev1 = app.spirometryInputHolder.session.cachedCalculations!!.bestMeasuredValues.final.fev1Measured!!
        // Cell titles are formatted text, so they are compared with FEV1 to within 0.005.
        assertEquals(fev1, shown.data.cells.first().title.toDouble(), 0.005)
        assertFalse(shown.data.cells.toString(), shown.data.cells.any { it.title == "-" })

        val details = SpirometrySessionDetailsHomeViewModel(saved, navigator).apply { loadData(saved.sessionId!!) }
        // Waiting for either data or Up lets a failed load end the wait rather than run out the 20
        // s.
        idleUntil { details.observe.value.data != null || NavigationCommand.Up in commands }
        assertEquals(fev1.toFloat(), details.observe.value.data!!.bestTest!!.fev1, 0.005f)
    }

    @Test
    fun spirometerSettingsKeepThePickedSpirometerInTheAppStoreUntilRemoved() {
        // A hub with no device, admin off and a connection.
        val hub = object : HubConfigDataSource {
            override suspend fun isEnabled() = false
            override suspend fun setEnable(setTo: Boolean) = Unit
            override suspend fun readDeviceId() = ""
            override suspend fun saveDeviceId(deviceID: String) = Unit
            override fun hasConnection() = true
            override var admin = false
        }
        // Launching settings also fills the shared holder's profile.
        SpirometerSettingsLauncherViewModel(app, writable, SpirometryAnalyticsProcessor(writable), navigator, hub)
            .launchSettingsComposable()
        val holder = app.spirometryInputHolder
        assertTrue(holder.hasProfile())
        // setInfo also writes the device address into the writable params.
        runBlocking { holder.setInfo(SpirometerInfo("C4:7F:51:00:00:01", "1.44")) }
        assertEquals("C4:7F:51:00:00:01", writable.deviceAddress.lastKnownValue)
        assertEquals(SpirometerInfo("C4:7F:51:00:00:01", "1.44"), runBlocking { holder.getInfo() })
        runBlocking { holder.resetInfo() }
        // After reset, getInfo returns a default SpirometerInfo.
        assertEquals(SpirometerInfo(), runBlocking { holder.getInfo() })
    }

    @Test
    fun testTypeChoiceIsStoredAndUsed() {
        // A stored choice is set first so the screen starts from FULL_LOOP.
        runBlocking { config.setUserSelected(SpirometryTestType.FULL_LOOP) }
        val viewModel = TestTypeViewModel(navigator, config)
        idleUntil { viewModel.uiState.value.spirometryTestType == SpirometryTestType.FULL_LOOP }
        // Save stays disabled while the shown type equals the stored one.
        assertFalse(viewModel.uiState.value.saveEnabled)
        viewModel.setType(SpirometryTestType.EXHALE)
        assertTrue(viewModel.uiState.value.saveEnabled)
        viewModel.save()
        // save persists the choice and then navigates Up.
        idleUntil { NavigationCommand.Up in commands }
        assertEquals(SpirometryTestType.EXHALE, runBlocking { config.getTypeToUse() })
    }

    /**
     * TESTS is replaced by one or more testValues objects.
     */
    private val details = """{"id":"s1","notes":"after inhaler","tests":[
        {"id":"t1","performed_at":"2024-05-01T10:00:00Z"},{"id":"t2","performed_at":"2024-05-01T10:02:00Z"}],
        "analysis":{"spiro_session_summary":{
          "session_grading_summary":{"final":{"fev1_acceptable_count":3,"fvc_acceptable_count":2,
            "session_grading_fev1":"A","session_grading_fvc":"D"}},
          "best_measured_values":{"final":{"fvc_measured":4.4,"fev1_measured":3.3,"pef_measured":8.8,"fev1fvc_measured":0.75,"duration_total":6.5}},
          "relative_to_predicted_values":{"final":{"fvc_percent_predicted":95.5,"fev1_percent_predicted":88.2,"fev1fvc_percent_predicted":92.0}},
          "tests_values":[TESTS]}}}"""

    /**
     * Only the fvc value varies. fev1 feedback has BEV detected and fvc feedback has XRT not
     * detected, so detected-warning filtering can be checked.
     */
    private fun testValues(id: String, best: Boolean, fvc: Double) = """{"id":"$id","is_best_final":$best,
        "measured_values":{"fvc_measured":$fvc,"fev1_measured":3.0,"pef_measured":8.0,"fev1fvc_measured":0.7,"duration_total":6.0},
        "relative_to_predicted_values":{"fvc_percent_predicted":90.0,"fev1_percent_predicted":80.0,"fev1fvc_percent_predicted":89.0},
        "feedback":{"fev1":{"status_final":"ACCEPTABLE","warnings":[{"code":"BEV","was_detected":true}]},
                    "fvc":{"status_calculated":"USABLE","warnings":[{"code":"XRT","was_detected":false}]}},
        "fv_plot_deep_inhale_flow_array":[],"fv_plot_deep_inhale_volume_array":[],
        "fv_plot_forced_exhale_flow_array":[0.0,2.5],"fv_plot_forced_exhale_volume_array":[0.0,1.234],
        "fv_plot_forced_inhale_flow_array":[],"fv_plot_forced_inhale_volume_array":[],
        "vt_plot_deep_inhale_time_array":[],"vt_plot_deep_inhale_volume_array":[],
        "vt_plot_forced_exhale_time_array":[0.0,0.5,1.0],"vt_plot_forced_exhale_volume_array":[0.0,0.9,1.234],
        "vt_plot_forced_inhale_time_array":[],"vt_plot_forced_inhale_volume_array":[]}"""

    /**
     * Enqueues the body before loading, because loadData fetches s1 at once.
     */
    private fun loadDetails(body: String): SpirometrySessionDetailsHomeViewModel {
        server.enqueue(json(body))
        return SpirometrySessionDetailsHomeViewModel(repository, navigator).apply {
            loadData("s1")
            idleUntil { observe.value.data != null || NavigationCommand.Up in commands }
        }
    }

    @Test
    fun ats2019SessionDetailsAreMappedFromTheStoredSession() {
        // t2 is the best test and t1 is not.
        val viewModel = loadDetails(details.replace("TESTS", testValues("t1", false, 4.1) + "," + testValues("t2", true, 4.2)))
        assertEquals("/services/spirometry-service/api/sessions/s1", server.takeRequest().path)
        val state = viewModel.observe.value
        val data = state.data!!
        assertEquals("after inhaler", state.notes)
        // Tests keep the server's order.
        assertEquals(listOf(4.1f, 4.2f), data.tests.map { it.fvc })
        assertEquals(Date.from(java.time.Instant.parse("2024-05-01T10:02:00Z")), data.tests[1].dateTaken)
        // The best test carries the session's best values and its predicted percentages.
        val best = data.bestTest!!
        // The best test takes the session's best_measured_values (fvc 4.4), not t2's own 4.2.
        assertEquals(listOf(4.4f, 3.3f, 0.75f, 8.8f, 6.5f), listOf(best.fvc, best.fev1, best.fev1OverFvc, best.pef, best.duration))
        // Percentages are rounded: 95.5 → 96, 88.2 → 88, 92.0 → 92. No PEF percentage is sent, so
        // it is null.
        assertEquals(listOf(96, 88, 92, null), best.percents.let { listOf(it.fvc, it.fev1, it.fev1OverFvc, it.pef) })
        // USABLE comes from the fvc status_calculated and ACCEPTABLE from the fev1 status_final.
        assertEquals(SpirometrySession.TestAcceptability(SpirometrySession.Acceptability.USABLE,
            SpirometrySession.Acceptability.ACCEPTABLE), best.acceptability)
        // XRT is dropped because its was_detected is false.
        assertEquals(listOf(TestResultError.BEV), best.feedbackCodes)
        assertEquals(listOf(3, 2), listOf(data.sessionGradings.fev1.acceptableCount, data.sessionGradings.fvc.acceptableCount))
        assertEquals(listOf(SessionGrade.A, SessionGrade.D), listOf(data.sessionGradings.fev1.grade, data.sessionGradings.fvc.grade))
        // Flow-volume: flow over the flow-volume plot's own volumes (volume x, flow y, in thousandths).
        assertEquals(listOf(GraphPoint(0, 0), GraphPoint(1234, 2500)), best.combinedFlowVolumeGraphLine)
        // Time 0.5 → 500 and volume 0.9 → 900.
        assertEquals(listOf(GraphPoint(0, 0), GraphPoint(500, 900), GraphPoint(1000, 1234)), best.combinedVolumeTimeGraphLine)
        assertTrue(viewModel.isAboveMinimum(true, SessionGrade.A))
        assertFalse(viewModel.isAboveMinimum(false, SessionGrade.D))
    }

    @Test
    fun sessionWithoutGradingLeavesTheDetailsWithAnError() {
        val noGrading = JSONObject(details.replace("TESTS", testValues("t1", true, 4.1)))
        // Removing the grading summary leaves data null and stops loading, instead of showing
        // partial details.
        noGrading.getJSONObject("analysis").getJSONObject("spiro_session_summary").remove("session_grading_summary")
        val viewModel = loadDetails(noGrading.toString())
        assertEquals(null, viewModel.observe.value.data)
        assertFalse(viewModel.observe.value.isLoading)
    }

    @Test
    fun removeDeletesTheShownSessionAndLeavesTheDetails() {
        val details = loadDetails(details.replace("TESTS", testValues("t1", true, 4.1)))
        // Opening the confirmation navigates to the remove route for s1.
        details.navToDeleteConfirmation()
        idleUntil { commands.any { it is NavigationCommand.NavigateTo } }
        assertEquals("removeSpirometrySession/s1", lastRoute())

        // 204 gives the delete an empty success.
        server.enqueue(MockResponse().setResponseCode(204))
        RemoveSessionViewModel(repository, userAction, navigator).onDelete("s1")
        // After deleting, the view model goes up twice, past both the confirmation and the
        // details.
        idleUntil { NavigationCommand.UpTwice in commands }
        // Discards the details GET made by loadDetails.
        server.takeRequest()
        val delete = server.takeRequest()
        assertEquals("DELETE /services/spirometry-service/api/sessions/s1", "${delete.method} ${delete.path}")
        assertEquals(listOf(UserAction.DeleteSession), actions)
    }

    @Test
    fun detailsScreenShowsTheNotesAndOpensTheDeleteQuestion() {
        server.enqueue(json(details.replace("TESTS", testValues("t1", true, 4.1))))
        val viewModel = SpirometrySessionDetailsHomeViewModel(repository, navigator)
        // The screen loads s1 itself through the view model, using the response enqueued above.
        compose.setContent { NuvoTheme { SpirometrySessionDetailsUi(viewModel, "s1") } }
        compose.waitUntil(20_000) { viewModel.observe.value.data != null }
        compose.onNodeWithText("after inhaler").assertExists()
        // The button may sit below the fold, so it is scrolled to before clicking.
        compose.onNodeWithText("Delete result").performScrollTo().performClick()
        idleUntil { commands.any { it is NavigationCommand.NavigateTo } }
        assertEquals("removeSpirometrySession/s1", lastRoute())
    }

    @Test
    fun unsavedSessionScreenLeavesOnlyAfterConfirmingTheLoss() {
        // Cancel first asks for confirmation; only Close without saving navigates Up.
        compose.setContent { NuvoTheme { SessionNotSaved(SessionNotSavedViewModel(navigator, interactor, userAction)) } }
        compose.onNodeWithText("Cannot save").assertExists()
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Session will be lost").assertExists()
        compose.onNodeWithText("Close without saving").performClick()
        idleUntil { NavigationCommand.Up in commands }
    }

    @Test
    fun aBlowDoneWhileTheLastOneUploadsIsSentOnceAfterIt() {
        // Checks that blows added while an upload is in flight are each sent once.
        val viewModel = spirometryViewModel()
        viewModel.launchExhale()
        val holder = app.spirometryInputHolder
        // The first blow creates session s1 with a POST.
        server.enqueue(json("""{"id":"s1"}"""))
        holder.add(blow())
        idleUntil { repository.sessionId == "s1" }
        // Spare responses mean any extra request would be answered and show up in the list below,
        // rather than block.
        repeat(4) { server.enqueue(json("{}")) }
        // The third blow is done while the second one's upload still waits for the server.
        holder.add(blow(0.98))
        holder.add(blow(0.96))
        // The second and third blows are queued back to back, and the wait runs until the
        // repository has no tests left to send.
        idleUntil { repository.testsLeftToSend.isEmpty() }
        // Extra rounds give any late duplicate request time to arrive.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // takeRequest returns null after 500 ms without a request, which ends the sequence.
        val sent = generateSequence { server.takeRequest(500, TimeUnit.MILLISECONDS) }.map { "${it.method} ${it.path}" }.toList()
        assertEquals(listOf("POST /services/spirometry-service/api/v2/sessions")
            + List(2) { "PATCH /services/spirometry-service/api/v2/sessions/s1/tests" }, sent)
    }
}
