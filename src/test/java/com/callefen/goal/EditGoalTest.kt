/*
 * Tests EditGoalViewModel's load, edit, save and failure paths. The view model is built by hand
 * over a GoalRepository whose Retrofit points at a MockWebServer, a real RouteNavigator on the
 * main dispatcher, and a UserActionDataSource that records actions. Each test queues answers
 * before the call that needs them. Results are posted to a main looper that Robolectric holds, so
 * await drains it in a loop until a condition holds. The backend test uses appViewModel to get the
 * app's own wiring instead.
 */
package com.callefen.goal

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.appViewModel
import com.callefen.aria.view.createAccount
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.goal.repository.GoalApi
import com.callefen.goal.repository.GoalMapper
import com.callefen.goal.repository.GoalRepository
import com.callefen.goal.ui.EditGoalViewModel
import com.callefen.goal.ui.UiState
import com.callefen.navigation.RouteNavigator
import com.callefen.navigation.SnackbarMessage
import com.callefen.translation.R
import java.net.InetAddress
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The goal API is answered by a local server of the test's own, on 127.0.0.1, or by the app's backend (its Hilt graph). */
@RunWith(AndroidJUnit4::class)
class EditGoalTest {
    /**
     * Started during construction; JUnit makes a new instance for each test, and the server is
     * declared before vm, so vm's Retrofit gets the URL of a started server.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val actions = mutableListOf<UserAction>()
    private val navigator = RouteNavigator(Dispatchers.Main)

    // Joined as GoalModule and ApiModule join them: GoalRepository over Retrofit's GoalApi.
    private val vm = EditGoalViewModel(
        GoalRepository(
            Dispatchers.IO,
            Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
                .create(GoalApi::class.java),
            GoalMapper()
        ),
        navigator,
        object : UserActionDataSource {
            override suspend fun action(action: UserAction) { actions += action }
        }
    )

    @After
    fun stop() = server.shutdown()

    /**
     * Up to 500 rounds of draining the looper with 10 ms sleeps, so at least five seconds, then
     * fails naming what it waited for.
     */
    private fun await(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * The as cast makes any state other than Complete fail the test with a ClassCastException.
     */
    private fun complete() = vm.stateUI.value as UiState.Complete

    private fun loadGoal() {
        server.enqueue(MockResponse().setBody(
            """{"id":"g1","patientId":"p1","goal":"Walk daily","editedBy":{"id":"n7","firstName":"Ann","lastName":"Lee"}}"""))
        vm.getGoal()
        await("goal") { vm.stateUI.value is UiState.Complete }
        assertEquals("GET /services/patient-hub/goals/most-recent", server.takeRequest().let { "${it.method} ${it.path}" })
    }

    @Test
    fun goalIsLoadedEditedAndSaved() {
        loadGoal()
        assertEquals("Walk daily", complete().text)
        // editedBy "n7" differs from patientId "p1", and the goal is expected to count as edited
        // by someone else.
        assertTrue(complete().goal!!.editedByOther)
        // Only the first letter of the last name, "L", is kept.
        assertEquals("L", complete().goal!!.lastModifiedBy.lastNameFirstInitial)
        assertTrue(complete().showRemove)

        vm.changedText("Walk 30 minutes")
        assertEquals(true, complete().showDone)
        // An empty 200 answer is enough for the save.
        server.enqueue(MockResponse())
        vm.submit(complete().text)
        // The recorded action is what shows the save finished, so the wait keys on it.
        await("saved") { actions.isNotEmpty() }
        assertEquals("POST /services/patient-hub/goals {\"goal\":\"Walk 30 minutes\",\"deleted\":false}",
            server.takeRequest().let { "${it.method} ${it.path} ${it.body.readUtf8()}" })
        assertEquals(listOf(UserAction.UpdatedGoal), actions)
    }

    @Test
    fun failedSaveShowsTheErrorAndRecordsNothing() {
        loadGoal()
        val snackbars = mutableListOf<SnackbarMessage>()
        // Collected on the main dispatcher, which runs when await drains the looper.
        navigator.snackbarData.onEach { snackbars += it }.launchIn(CoroutineScope(Dispatchers.Main))
        vm.changedText("Run")
        server.enqueue(MockResponse().setResponseCode(500))
        vm.submit("Run")
        await("error") { snackbars.isNotEmpty() }
        assertEquals(R.string.could_not_save_goal, snackbars.single().title)
        assertEquals(emptyList<UserAction>(), actions)
        // The button's loading state must be cleared after the failure.
        assertEquals(false, complete().buttonLoading)
    }

    @Test
    fun aGoalIsSetSeenAndRemovedOnTheAppsBackend() {
        accountWizard().createAccount("pat.goal@example.org")
        fun opened() = appViewModel<EditGoalViewModel>().apply {
            getGoal()
            await("goal") { stateUI.value is UiState.Complete }
        }
        // A save counts as done once buttonLoading is off again.
        fun EditGoalViewModel.saved() = await("saved") { !(stateUI.value as UiState.Complete).buttonLoading }

        val text = "Walk ${UUID.randomUUID()}"
        // Every opened() calls getGoal again, so each check reads what the backend holds.
        opened().apply { changedText(text); submit(text) }.saved()
        val seen = opened().stateUI.value as UiState.Complete
        assertEquals(text, seen.text)
        opened().apply { remove(seen.goal!!.id!!) }.saved()
        assertFalse((opened().stateUI.value as UiState.Complete).goal!!.exists)
    }
}
