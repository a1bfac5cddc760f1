/*
 * Tests for the hub admin flow. An entered code navigates to the admin route. A HubAdminViewModel,
 * built on a HubLinkDeviceRepository whose Retrofit API points at a MockWebServer, reads the
 * device id, verifies a code and links a participant; the same steps are then run against the
 * app's backend through offlineAnswer and appViewModel. The shared navigator's commands and the
 * fake HubDependencies' tokens and user types are recorded into lists, and idleUntil pumps the
 * main looper until an expected state appears. readDeviceId runs before linking because the device
 * id it stores is sent in the completion request.
 */
package com.callefen.hub

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.view.appViewModel
import com.callefen.hub.admin.HubAdminRoute
import com.callefen.hub.admin.HubAdminViewModel
import com.callefen.hub.admin.HubAdminViewModel.LinkResult
import com.callefen.hub.admin.data.HubLinkDeviceApi
import com.callefen.hub.admin.data.HubLinkDeviceRepository
import com.callefen.hub.admin.data.PhoneNumber
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.hub.data.HubConfigRepository
import com.callefen.hub.data.HubDependencies
import com.callefen.hub.entercode.EnterCodeViewModel
import com.callefen.hub.verify.HubLoginCredentials
import com.callefen.navigation.NavigationCommand
import com.callefen.navigation.RouteNavigator
import com.callefen.offline.offlineAnswer
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Hub admin provisioning: the entered code opens the admin screen, which links a participant against a local server or the app's backend. */
@RunWith(RobolectricTestRunner::class)
class HubAdminTest {
    /**
     * Bound to loopback on port 0, so the system picks a free port; the API base URLs come from
     * server.url("/"), so the actual port never matters.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Commands are emitted on Dispatchers.Main, which Robolectric runs on the main looper, so they
     * only arrive once idleUntil idles that looper.
     */
    private val navigator = RouteNavigator(Dispatchers.Main)
    private val commands = mutableListOf<NavigationCommand>()
    /**
     * An Unconfined launch starts collecting at once on the constructing thread, so the
     * subscription exists before any test step emits and every command is appended in emission
     * order.
     */
    private val watch = CoroutineScope(Dispatchers.Unconfined).apply { launch { navigator.command.collect { commands += it } } }
    private val tokens = mutableListOf<String>()
    private val userTypes = mutableListOf<HubConfigDataSource.UserType>()

    /**
     * Only two calls leave a trace: a link login adds its token and a user type change adds the
     * type. Every other call does nothing, and hasUser reports no user.
     */
    private val dependencies = object : HubDependencies {
        override suspend fun loginUser(hubLogin: HubLoginCredentials) = Unit
        override suspend fun loginUserFromLink(token: String) { tokens += token }
        override suspend fun syncRegionForcingUs() = Unit
        override fun launchHome(activity: Activity) = Unit
        override fun launchStart(activity: Activity) = Unit
        override fun changedHubUserType(userType: HubConfigDataSource.UserType, hubEnabled: Boolean) { userTypes += userType }
        override fun hasUser() = false
    }

    @After
    fun tearDown() {
        // Stops the collector started at construction, then frees the server's port.
        watch.cancel()
        server.shutdown()
    }

    /**
     * Each round runs all queued main-looper work and then checks the condition, sleeping 10 ms
     * between rounds. That gives up after 500 rounds, about 5 s of sleep, so work on
     * Dispatchers.IO has time to finish and post its result back to the main looper.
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
     * Queued answers are served in enqueue order, one per request, so each step below enqueues its
     * answer just before the call that triggers the request.
     */
    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun enteredCodeOpensAdminWhichVerifiesAndLinksAParticipant() {
        val enterCode = EnterCodeViewModel(navigator)
        // Two codes go in. The checks below expect the second command recorded overall to be Up
        // and the first NavigateTo to target HubAdminRoute.
        enterCode.onEnterCode("12345")
        enterCode.onEnterCode(EnterCodeViewModel.EASTER_EGG_CODE)
        idleUntil { commands.any { it is NavigationCommand.NavigateTo } }
        assertEquals(NavigationCommand.Up, commands[1])
        assertEquals(HubAdminRoute, (commands.first { it is NavigationCommand.NavigateTo } as NavigationCommand.NavigateTo).route)

        // Points Retrofit's HubLinkDeviceApi at the mock server, so every admin request is
        // answered by what the test enqueued.
        val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(HubLinkDeviceApi::class.java)
        val config = HubConfigRepository(ApplicationProvider.getApplicationContext(), dependencies)
        val admin = HubAdminViewModel(config, HubLinkDeviceRepository(Dispatchers.IO, api), dependencies, navigator)
        // The admin model prepares its state asynchronously after construction, so requests are
        // only issued once ready is set.
        idleUntil { admin.observeUiState.value.ready }

        // The device id shown in the state must match the one sent in the request body and the one
        // the config repository now returns, so readDeviceId both sends and stores it.
        server.enqueue(json("""{"provisioned":false}"""))
        admin.readDeviceId()
        idleUntil { admin.observeUiState.value.deviceId.isNotEmpty() }
        val deviceId = admin.observeUiState.value.deviceId
        assertEquals(deviceId, JSONObject(server.takeRequest().body.readUtf8()).getString("deviceId"))
        assertEquals(deviceId, runBlocking { config.readDeviceId() })

        // The verified state joins first and last name with a space, for example "Ann" and "Lee"
        // become "Ann Lee", and keeps the birth date as sent.
        server.enqueue(json("""{"firstName":"Ann","lastName":"Lee","dateOfBirth":"1950-02-03"}"""))
        admin.verify("482913")
        idleUntil { admin.observeUiState.value.verified }
        assertEquals(LinkResult.Verified("Ann Lee", "1950-02-03"), admin.observeUiState.value.linkResult)
        val verify = server.takeRequest()
        assertEquals("/services/device-manager/provision/verify-code", verify.path)
        assertEquals("482913", JSONObject(verify.body.readUtf8()).getString("code"))

        // The completion body carries the code, the stored device id and the phone number split
        // into country code (sent as the string "1") and number. The answered accessToken is then
        // handed to loginUserFromLink.
        server.enqueue(json("""{"accessToken":"token-1","title":"linked"}"""))
        admin.linkUserToDevice("482913", PhoneNumber(1, "5550100123"))
        idleUntil { admin.observeUiState.value.linkResult == LinkResult.Success }
        val complete = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals(listOf("482913", deviceId, "1", "5550100123"),
            listOf("code", "deviceId", "phoneCountryCode", "phoneNumber").map { complete.getString(it) })
        assertEquals(listOf("token-1"), tokens)

        // Switching hub mode on reports UserType.Hub through changedHubUserType and leaves the
        // config repository enabled.
        admin.changeHubMode(true)
        idleUntil { userTypes.isNotEmpty() }
        assertEquals(listOf(HubConfigDataSource.UserType.Hub), userTypes)
        assertTrue(runBlocking { config.isEnabled() })
    }

    @Test
    fun unknownCodeAndRefusedLinkAreShownAsErrors() {
        val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(HubLinkDeviceApi::class.java)
        val config = HubConfigRepository(ApplicationProvider.getApplicationContext(), dependencies)
        val admin = HubAdminViewModel(config, HubLinkDeviceRepository(Dispatchers.IO, api), dependencies, navigator)

        // A 204 answer with no body is treated as an unknown code.
        server.enqueue(MockResponse().setResponseCode(204))
        admin.verify("000000")
        idleUntil { admin.observeUiState.value.linkResult is LinkResult.Error }
        assertEquals(LinkResult.Error("Code does not exist"), admin.observeUiState.value.linkResult)

        // The 404 surfaces as an Error carrying the HTTP failure's message, using MockWebServer's
        // default status text.
        server.enqueue(MockResponse().setResponseCode(404))
        admin.linkUserToDevice("000000", PhoneNumber(1, "5550100123"))
        // the refused completion is shown as such and leaves no token, so nobody is logged in
        idleUntil { admin.observeUiState.value.linkResult == LinkResult.Error("reason: HTTP 404 Client Error") }
        assertTrue(tokens.isEmpty())
    }

    @Test
    fun aCodeHeldByTheAppsBackendIsVerifiedAndLinksThisHubAndAnUnknownCodeIsRefused() {
        // Only code 730518 has a registered answer on the app's backend, so 000000 below is
        // refused.
        offlineAnswer("/services/device-manager/provision/verify-code/730518", """{"firstName":"Ann","lastName":"Lee","dateOfBirth":"1950-02-03"}""")
        // appViewModel builds the model with the app's own dependencies instead of the fake ones
        // above.
        val admin = appViewModel<HubAdminViewModel>()
        admin.verify("000000")
        idleUntil { admin.observeUiState.value.linkResult is LinkResult.Error }
        assertEquals(LinkResult.Error("Code does not exist"), admin.observeUiState.value.linkResult)

        admin.readDeviceId()
        idleUntil { admin.observeUiState.value.deviceId.isNotEmpty() }
        assertFalse(admin.observeUiState.value.provisioned)
        admin.verify("730518")
        idleUntil { admin.observeUiState.value.verified }
        assertEquals(LinkResult.Verified("Ann Lee", "1950-02-03"), admin.observeUiState.value.linkResult)
        admin.linkUserToDevice("730518", PhoneNumber(1, "5550100123"))
        // Completed: the hub signs its patient in with the answered token.
        idleUntil { admin.observeUiState.value.linkResult == LinkResult.Success }
        // A fresh model reading the device id sees the hub as provisioned, so the completed link
        // is kept by the backend, not just in the first model's state.
        val again = appViewModel<HubAdminViewModel>().apply { readDeviceId() }
        idleUntil { again.observeUiState.value.provisioned }
    }
}
