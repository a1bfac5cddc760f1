/*
 * Tests for the hub patient sign-in form, HubUserValidationUiViewModel. The first tests use a fake
 * HubDependencies whose loginUser posts last name, birth date and serial number to a MockWebServer
 * and throws on a non-2xx answer; they check that an accepted answer launches home and a refused
 * one shows a snackbar. A further test signs in through the app's WelcomeActivity against patients
 * registered with offlineHubPatients. The remaining tests cover the version line and the help
 * route. Snackbars and navigation commands are collected into lists, and idleUntil pumps the main
 * looper until the expected state shows.
 */
package com.callefen.hub

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.BuildConfig
import com.callefen.aria.view.main.MainActivity
import com.callefen.aria.view.welcome.WelcomeActivity
import com.callefen.common.util.getPackageInfo
import com.callefen.common.util.getVersionName
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.hub.data.HubConfigRepository
import com.callefen.hub.data.HubDependencies
import com.callefen.hub.help.NeedHelpRoute
import com.callefen.hub.verify.HubLoginCredentials
import com.callefen.hub.verify.HubUserValidationUiViewModel
import com.callefen.navigation.NavigationCommand
import com.callefen.navigation.RouteNavigator
import com.callefen.navigation.host.NavViewModel
import com.callefen.offline.offlineHubPatients
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Hub patient sign-in with last name and birth date: the form's handling of an answer, against a local server that the
 * test's own HubDependencies posts to; and a sign-in through the app's own (AriaHubDependencies) against its backend.
 */
@RunWith(RobolectricTestRunner::class)
class HubSignInTest {
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val navigator = RouteNavigator(Dispatchers.Main)
    private val snackbars = mutableListOf<Any>()
    private val commands = mutableListOf<NavigationCommand>()
    /**
     * Two Unconfined collectors subscribe at once, one for snackbars and one for navigation
     * commands, so nothing emitted later is missed.
     */
    private val watch = CoroutineScope(Dispatchers.Unconfined).apply {
        launch { navigator.snackbarData.collect { snackbars += it } }
        launch { navigator.command.collect { commands += it } }
    }
    private val homes = mutableListOf<Activity>()

    /**
     * check throws IllegalStateException carrying the status code when the answer is not a
     * success, which is how a refused sign-in reaches the view model as a failure; use closes the
     * response either way.
     */
    private val dependencies = object : HubDependencies {
        override suspend fun loginUser(hubLogin: HubLoginCredentials) {
            val body = JSONObject(mapOf("lastName" to hubLogin.lastName, "birthDate" to hubLogin.birthDate, "serialNumber" to hubLogin.deviceId))
            val request = Request.Builder().url(server.url("/services/auth-service/hub/authenticate"))
                .post(body.toString().toRequestBody("application/json".toMediaType())).build()
            OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { "HTTP ${it.code}" } }
        }
        override suspend fun loginUserFromLink(token: String) = Unit
        override suspend fun syncRegionForcingUs() = Unit
        // Records each activity passed to launchHome, so the tests can see whether home was
        // launched.
        override fun launchHome(activity: Activity) { homes += activity }
        override fun launchStart(activity: Activity) = Unit
        override fun changedHubUserType(userType: HubConfigDataSource.UserType, hubEnabled: Boolean) = Unit
        override fun hasUser() = false
    }

    @After
    fun tearDown() {
        watch.cancel()
        server.shutdown()
    }

    /**
     * Same polling as in the admin test: at most 500 rounds of idling the main looper and
     * checking, with 10 ms sleeps between rounds.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Saves device id "hub-7" before building the model and waits for the model to show it,
     * because that id is sent as serialNumber. The last name is entered with surrounding spaces
     * and must arrive trimmed as "Lee". takeRequest blocks until the login request reaches the
     * server.
     */
    private fun signIn(answer: MockResponse): HubUserValidationUiViewModel {
        val config = HubConfigRepository(ApplicationProvider.getApplicationContext(), dependencies)
        runBlocking { config.saveDeviceId("hub-7") }
        val model = HubUserValidationUiViewModel(dependencies, config, navigator)
        idleUntil { model.observeUiState.value.deviceId == "hub-7" }
        model.onChangeUserLastName(" Lee ")
        model.onChangeUserBOD("1950-02-03")
        model.onResume()
        server.enqueue(answer)
        model.onValid(Robolectric.buildActivity(Activity::class.java).create().get())
        val sent = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals(listOf("Lee", "1950-02-03", "hub-7"), listOf("lastName", "birthDate", "serialNumber").map { sent.getString(it) })
        return model
    }

    /** The sign-in form's version line: the app's own version, as the installed package (its manifest) names it. */
    @Test
    fun theVersionLineReadsTheAppsOwnVersion() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The version name and code the installed package reports must equal the build's
        // VERSION_NAME and VERSION_CODE.
        assertEquals(BuildConfig.VERSION_NAME, app.getVersionName())
        assertEquals(BuildConfig.VERSION_CODE.toLong(), app.getPackageInfo().longVersionCode)
    }

    @Test
    fun acceptedSignInLaunchesHome() {
        // An empty JSON object with the default 200 is an accepted sign-in. Loading stays set
        // after home is launched, and no snackbar appears.
        val model = signIn(MockResponse().setBody("{}"))
        idleUntil { homes.isNotEmpty() }
        assertTrue(model.observeUiState.value.loading)
        assertTrue(snackbars.isEmpty())
    }

    @Test
    fun refusedSignInShowsTheErrorAndStaysOnTheForm() {
        // A 401 makes loginUser throw. The model clears loading and shows a snackbar without
        // flagging the date field, and home is never launched.
        val model = signIn(MockResponse().setResponseCode(401))
        idleUntil { !model.observeUiState.value.loading && snackbars.isNotEmpty() }
        assertFalse(model.observeUiState.value.dateError)
        assertTrue(homes.isEmpty())
    }

    @Test
    fun aPatientTheBackendHoldsSignsInThroughTheAppAndAnyoneElseIsRefused() {
        // Registers one patient with the app's backend: Lindqvist, born 1950-02-03.
        offlineHubPatients("""[{"id":"hub-kim","first_name":"Kim","last_name":"Lindqvist","date_of_birth":"1950-02-03",
            "phone_country_code":"46","phone_number":"701234567","share_code":"CARE-1"}]""")
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Taking the model from the activity's ViewModelProvider gives it the app's own
        // dependencies, and the refusals are read from the app's NavViewModel navigator instead of
        // the test's.
        val model = ViewModelProvider(activity)[HubUserValidationUiViewModel::class.java]
        val refusals = mutableListOf<Any>()
        val watchApp = CoroutineScope(Dispatchers.Unconfined).launch {
            ViewModelProvider(activity)[NavViewModel::class.java].routeNavigator.snackbarData.collect { refusals += it }
        }
        // The name is lowercase and padded and the birth date is one day off, so this first
        // attempt must be refused.
        model.onChangeUserLastName(" lindqvist ")
        model.onChangeUserBOD("1950-02-04")
        model.onResume()
        model.onValid(activity)
        idleUntil { refusals.isNotEmpty() && !model.observeUiState.value.loading }

        model.onChangeUserBOD("1950-02-03")
        model.onResume()
        model.onValid(activity)
        // Drains the activities started so far until none are left, stopping at the first
        // MainActivity. The correct date with the same lowercase, padded name therefore signs in.
        idleUntil { generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name } }
        // Exactly one refusal means the successful second attempt showed no snackbar.
        assertEquals(1, refusals.size)
        watchApp.cancel()
    }

    @Test
    fun needHelpOpensTheHelpPage() {
        // needHelp only has to emit a NavigateTo for NeedHelpRoute on the navigator passed in.
        HubUserValidationUiViewModel(dependencies, HubConfigRepository(ApplicationProvider.getApplicationContext(), dependencies), navigator).needHelp()
        idleUntil { NavigationCommand.NavigateTo(NeedHelpRoute) in commands }
    }
}
