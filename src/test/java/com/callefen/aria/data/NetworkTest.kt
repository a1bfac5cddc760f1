/*
 * Runs the app's OkHttp stack against the offline backend and against hand-built responses.
 * appClient passes the app's interceptors to NetworkModule's provideOkHttpClient with an
 * OfflineInterceptor last, so Retrofit APIs and raw calls are answered locally. The tests share
 * one CheckStatusInterceptor and one NavigationRepository, so a 401 seen by the interceptor can be
 * awaited as a logout event on the repository. Order matters in each test: a token must be stored
 * in the "auth" preferences before authenticated calls, and a logout collector must be started
 * before the 401 is sent.
 */
package com.callefen.aria.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.data.di.ApiModule
import com.callefen.aria.data.di.NetworkModule
import com.callefen.aria.data.interceptor.AcceptedLanguageInterceptor
import com.callefen.aria.data.interceptor.AuthenticationInterceptor
import com.callefen.aria.data.interceptor.BaseUrlInterceptor
import com.callefen.aria.data.interceptor.CheckStatusInterceptor
import com.callefen.aria.data.model.ProfileEntity
import com.callefen.aria.data.model.UserEntity
import com.callefen.aria.data.repository.NavigationRepository
import com.callefen.aria.data.store.AuthStore
import com.callefen.aria.data.store.LocalSettingsRepository
import com.callefen.aria.domain.interactor.RegionsDataInteractor
import com.callefen.aria.domain.model.LogoutEvent
import com.callefen.aria.domain.model.Region
import com.callefen.aria.domain.reporter.NuvoErrorReporter
import com.callefen.offline.OfflineInterceptor
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * The app's OkHttp client as NetworkModule builds it: every request is answered by the offline
 * backend (cc/offline), and a 401 forces a logout through CheckStatusInterceptor.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val settings = LocalSettingsRepository(Dispatchers.Unconfined, context.getSharedPreferences("local", 0))
    private val navigation = NavigationRepository(Dispatchers.Unconfined)
    /**
     * This one instance serves appClient and the hand-built clients alike. Its
     * logoutIfUnauthorized flag is switched off partway through one test.
     */
    private val checkStatus = CheckStatusInterceptor(navigation, settings)

    /**
     * Each call builds a new client and a new AuthStore over the same "auth" preferences, so a
     * token stored earlier in a test is picked up. The last interceptor defaults to a new
     * OfflineInterceptor.
     */
    private fun appClient(last: OfflineInterceptor = OfflineInterceptor()): OkHttpClient = NetworkModule().provideOkHttpClient(
        AuthenticationInterceptor(AuthStore(context.getSharedPreferences("auth", 0))),
        AcceptedLanguageInterceptor(),
        BaseUrlInterceptor(settings, NuvoErrorReporter()),
        checkStatus,
        last
    )

    /**
     * Builds the URL from a fixed local origin plus path. A null body gives a bodiless request, as
     * GET and DELETE need.
     */
    private fun OkHttpClient.call(method: String, path: String, body: String? = null): Response =
        newCall(Request.Builder().url("https://localhost$path")
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()).execute()

    @Test
    fun apiCallsNeedATokenAndAreAnsweredByTheOfflineBackend() = runBlocking {
        val retrofit = NetworkModule().provideRetrofit(appClient(), NetworkModule().provideGson())
        val profiles = ApiModule().provideProfileApi(retrofit)
        // No token is stored yet, so profile creation fails with a 401, which Retrofit raises as
        // HttpException.
        assertEquals(401, (runCatching { profiles.create(ProfileEntity(firstName = "Ada")) }.exceptionOrNull() as HttpException).code())

        val users = ApiModule().provideUserApi(retrofit)
        // Creating a user returns an access token, and storing it lets the following profile calls
        // through.
        AuthStore(context.getSharedPreferences("auth", 0)).setToken(users.create(UserEntity(email = "net@example.org")).accessToken)
        val id = profiles.create(ProfileEntity(firstName = "Ada")).id!!
        // The update sends only lastName, and the next read still has firstName, so the backend
        // merges the fields into the stored profile.
        profiles.update(id, ProfileEntity(lastName = "Lovelace"))
        assertEquals("Ada" to "Lovelace", profiles.getProfile(id).let { it.firstName to it.lastName })
        // The profile created first is the user's preferred profile.
        assertEquals(id, users.getMe().preferredProfile)
        assertEquals(404, (runCatching { profiles.getProfile("no-such-profile") }.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun spirometrySessionsAreKeptAndComputedLocally() {
        val client = appClient()
        val signedUp = client.call("POST", "/services/patient-hub/auth/users/create", """{"email":"spiro@example.org"}""")
        // Signs up with a raw POST and stores the access_token from its JSON response, as the
        // Retrofit test does through UserApi.
        AuthStore(context.getSharedPreferences("auth", 0)).setToken(JSONObject(signedUp.body!!.string()).getString("access_token"))
        // The summary travels as a JSON string inside the PATCH body, not as a nested object. Its
        // final fev1_measured of 2.4 is the value the dashboard later reports as the latest fev1.
        val summary = """{"best_measured_values":{"final":{"fev1_measured":2.4,"fvc_measured":3.0}},"session_grading_summary":{"final":{"session_grading_fev1":"A"}}}"""
        val created = JSONObject(client.call("POST", "/services/spirometry-service/api/v2/sessions",
            JSONObject().put("session", JSONObject().put("performed_at", "2026-01-02T10:00:00Z")).toString()).body!!.string())
        val id = created.getString("id")
        // Adds a test with application_id t1 to the session, and the session details then list
        // that test with id t1.
        client.call("PATCH", "/services/spirometry-service/api/v2/sessions/$id/tests",
            JSONObject().put("test", JSONObject().put("application_id", "t1")).put("spiro_session_summary", summary).toString())

        val details = JSONObject(client.call("GET", "/services/spirometry-service/api/sessions/$id").body!!.string())
        assertEquals("t1", details.getJSONArray("tests").getJSONObject(0).getString("id"))
        // The dashboard row must not be taken for a session id.
        val dashboard = JSONObject(client.call("GET", "/services/spirometry-service/api/sessions/dashboard?timezone=UTC").body!!.string())
        // The latest fev1 must equal the summary's 2.4, within 1e-9.
        assertEquals(2.4, dashboard.getJSONObject("aggregation").getJSONObject("latest_values").getDouble("fev1"), 1e-9)

        assertEquals(200, client.call("DELETE", "/services/spirometry-service/api/sessions/$id").code)
        // After the DELETE the same session reads 404, and so does a path no route matches.
        assertEquals(404, client.call("GET", "/services/spirometry-service/api/sessions/$id").code)
        assertEquals(404, client.call("GET", "/no/such/route").code)
    }

    @Test
    fun unauthorizedForcesLogoutAndTheCallerStillReadsThe401() = runBlocking {
        // No offline backend here: the second interceptor answers every request with a 401 and a
        // JSON body, so only CheckStatusInterceptor acts on the answer.
        val client = OkHttpClient.Builder().addInterceptor(checkStatus).addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized")
                .body("""{"reason":"expired"}""".toResponseBody()).build()
        }.build()

        // UNDISPATCHED starts collecting on this thread before async returns, so the collector is
        // subscribed before the call is made.
        val event = async(start = CoroutineStart.UNDISPATCHED) { navigation.observeLogoutState.first() }
        val response = client.call("GET", "/services/patient-hub/auth/me/")
        assertEquals(401, response.code)
        // The caller still reads the full body after CheckStatusInterceptor has handled the 401.
        assertEquals("""{"reason":"expired"}""", response.body!!.string())
        // The body's reason, "expired", becomes the event's first value, and the second is empty.
        assertEquals(LogoutEvent("expired", ""), withTimeout(5_000) { event.await() })

        // Hub mode: a 401 only logs, the user stays signed in.
        checkStatus.logoutIfUnauthorized = false
        // Waits 300 ms for a logout, and a null result shows none was emitted.
        val none = async(start = CoroutineStart.UNDISPATCHED) { withTimeoutOrNull(300) { navigation.observeLogoutState.first() } }
        assertTrue(client.call("GET", "/services/patient-hub/auth/me/").code == 401)
        assertNull(none.await())
    }

    @Test
    fun anUnauthorizedAnswerWithoutABodyStillLogsOut() = runBlocking {
        val client = OkHttpClient.Builder().addInterceptor(checkStatus).addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized")
                .body("".toResponseBody()).build()
        }.build()

        val event = async(start = CoroutineStart.UNDISPATCHED) { navigation.observeLogoutState.first() }
        assertEquals(401, client.call("GET", "/services/patient-hub/auth/me/").code)
        // An empty body still produces a LogoutEvent, with both values empty, rather than no
        // event.
        assertEquals(LogoutEvent("", ""), withTimeout(5_000) { event.await() })
    }

    @Test
    fun gatewayCallsGoToTheRegionsGatewayAndOtherCallsToItsApi() {
        // Persisting the region stores its API and gateway base URLs in the shared settings, which
        // BaseUrlInterceptor reads from.
        RegionsDataInteractor(settings).persistApi(
            Region(id = "eu", apiBaseUrl = "https://api.eu.example/", gatewayBaseUrl = "https://gateway.eu.example/")
        )
        val hosts = mutableListOf<String>()
        val client = OkHttpClient.Builder().addInterceptor(BaseUrlInterceptor(settings, NuvoErrorReporter())).addInterceptor { chain ->
            hosts += chain.request().url.host
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody()).build()
        }.build()

        client.call("GET", "/gateway/services/questionnaire/api/v1/questionnaire-engine/mine")
        client.call("GET", "/services/patient-hub/auth/me/")
        // The path starting with /gateway went to the gateway host, and the other path to the API
        // host, in call order.
        assertEquals(listOf("gateway.eu.example", "api.eu.example"), hosts)
    }
}
