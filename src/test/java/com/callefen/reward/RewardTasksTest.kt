/*
 * Drives reward attestations end to end against a loopback MockWebServer. The journal, video and
 * care view models all call one shared AttestationInteractor, whose RewardRepository posts to the
 * server through Retrofit and Gson and maps the reply into home sections. The next task found in a
 * reply is kept in the NextRewardRepository that RewardNextViewModel later reads, so a response
 * must be enqueued before an attestation is triggered. User actions, deep links, dialogs and
 * snackbars are collected into lists and checked once await has idled the main looper.
 */
package com.callefen.reward

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.callefen.common.ui.NuvoTheme
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.goal.repository.GoalMapper
import com.callefen.home.R
import com.callefen.home.repository.CallToActionMapper
import com.callefen.home.repository.HomeSectionMapper
import com.callefen.home.repository.SectionEntity
import com.callefen.home.repository.parsers.HomeDeSerializer
import com.callefen.navigation.DialogData
import com.callefen.navigation.RouteNavigator
import com.callefen.navigation.SnackbarMessage
import com.callefen.reward.action.AttestationInteractor
import com.callefen.reward.action.attestcare.AttestCareViewModel
import com.callefen.reward.action.journal.WriteJournalUi
import com.callefen.reward.action.journal.WriteJournalViewModel
import com.callefen.reward.action.next.RewardNextViewModel
import com.callefen.reward.action.video.WatchVideoViewModel
import com.callefen.reward.repository.NextRewardRepository
import com.callefen.reward.repository.RewardApi
import com.callefen.reward.repository.RewardRepository
import com.callefen.todo.repository.AssistantWebViewMapper
import com.callefen.todo.repository.ImageMessageMapper
import com.callefen.todo.repository.TaskListMapper
import com.callefen.todo.repository.TaskStyleMapper
import com.google.gson.GsonBuilder
import java.net.InetAddress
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The reward API is answered by a local server of the test's own, on 127.0.0.1. */
@RunWith(AndroidJUnit4::class)
class RewardTasksTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Port 0 lets the system pick a free port; server.url("/") later gives Retrofit the address
     * actually bound.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Filled by the UserActionDataSource below, so its size tells how many attestations have
     * succeeded so far.
     */
    private val actions = mutableListOf<UserAction>()
    /**
     * Every deep link opened by a next-task view model, in order.
     */
    private val links = mutableListOf<String>()
    private val navigator = RouteNavigator(Dispatchers.Main)
    /**
     * Shared by the interactor, which fills it from the reply, and by each RewardNextViewModel,
     * which reads it; a reply of [] leaves no next task.
     */
    private val next = NextRewardRepository()
    /**
     * HomeDeSerializer is registered for SectionEntity, so each element of the reply's list is
     * read by that deserializer.
     */
    private val gson = GsonBuilder().registerTypeAdapter(SectionEntity::class.java, HomeDeSerializer()).create()
    private val styles = TaskStyleMapper()
    private val attestation = AttestationInteractor(
        navigator,
        RewardRepository(
            Dispatchers.IO,
            Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create(gson)).build()
                .create(RewardApi::class.java),
            HomeSectionMapper(CallToActionMapper(), TaskListMapper(styles), ImageMessageMapper(styles), AssistantWebViewMapper(), GoalMapper())
        ),
        next,
        object : UserActionDataSource {
            override suspend fun action(action: UserAction) { actions += action }
        }
    )
    private val deepLinks = object : DeepLinkNavigator {
        override fun navigate(actionUri: String) = links.add(actionUri)
        // The externalWebBrowser choice is dropped; only the URI is recorded.
        override fun navigateOrWeb(actionUri: String, externalWebBrowser: Boolean) = links.add(actionUri)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Idles the main looper and polls the condition up to 500 times with 10 ms sleeps, so it gives
     * up after about 5 s of sleeping; the idling lets main-thread coroutines and Compose work move
     * on between checks.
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
     * takeRequest blocks until the next request reaches the server; the time value is replaced by
     * T so the expected body does not depend on the clock.
     */
    private fun sentAttestation() = server.takeRequest().let { "${it.method} ${it.path} ${it.body.readUtf8()}" }
        .replace(Regex("\"time\":\"[^\"]*\""), "\"time\":\"T\"")

    @Test
    fun journalIsAttestedAndTheNextTaskOffered() {
        // Enqueued before the tap, since the server answers requests in the order responses were
        // queued; the single REWARD task is what later becomes the next task.
        server.enqueue(MockResponse().setBody("""[{"type":"TODOS","title":"Next","data":{"tasks":[
            {"title":"Watch","body":"","type":"REWARD","status":"DEFAULT","actionUri":"app://reward/video?u=v1","style":{}}]}}]"""))
        compose.setContent { NuvoTheme { WriteJournalUi(WriteJournalViewModel(attestation)) } }
        // onNode fails unless exactly one node has a set-text action, so the journal field must be
        // the only editable node.
        compose.onNode(hasSetTextAction()).performTextInput("Felt good today")
        compose.onNodeWithText("Done").performClick()
        // The interactor's state changes only after the reply has been handled, so this wait also
        // covers the network round trip.
        await("attested") { attestation.observeUiState.value.success }
        assertEquals("POST /services/mobile-backend/api/v1/rewards/attest " +
            "{\"type\":\"JOURNAL\",\"time\":\"T\",\"id\":\"\",\"text\":\"Felt good today\"}", sentAttestation())
        // Exactly one CompletedRewardTask action for the one successful attestation.
        assertEquals(listOf(UserAction.CompletedRewardTask), actions)

        // A fresh view model still sees the task because it reads the shared NextRewardRepository.
        val nextVm = RewardNextViewModel(navigator, next, deepLinks)
        assertTrue(nextVm.hasNextTask())
        // start opens the next task's actionUri through the recording DeepLinkNavigator.
        nextVm.start()
        assertEquals(listOf("app://reward/video?u=v1"), links)
    }

    @Test
    fun videoAndCareAttestations() {
        val video = WatchVideoViewModel(navigator, attestation)
        val dialogs = mutableListOf<DialogData>()
        // Collects navigator dialogs on the main dispatcher; idling right afterwards lets the
        // collector start before tryToExit emits.
        navigator.observeDialog.onEach { dialogs += it }.launchIn(CoroutineScope(Dispatchers.Main))
        shadowOf(Looper.getMainLooper()).idle()
        // Leaving while the video plays is expected to ask for confirmation through the
        // navigator's dialog.
        video.onVideoPlaying(true)
        video.tryToExit()
        await("leave dialog") { dialogs.isNotEmpty() }
        assertEquals(R.string.are_you_sure_you_want_to_leave, dialogs.single().title)
        // A state of true followed by false marks the video as ended.
        video.onVideoState(true)
        video.onVideoState(false)
        assertTrue(video.videoState.value.ended)

        // An empty section list: the attestation succeeds but offers no next task, as the final
        // assertion checks.
        server.enqueue(MockResponse().setBody("[]"))
        video.attest()
        // The action count is the completion signal here; the first and second attestations raise
        // it to 1 and then 2.
        await("video attested") { actions.size == 1 }
        // The request body begins with its type: VIDEO here, CC_TALK for the care attestation.
        assertTrue(sentAttestation().contains("{\"type\":\"VIDEO\""))
        server.enqueue(MockResponse().setBody("[]"))
        AttestCareViewModel(attestation).attest()
        await("care attested") { actions.size == 2 }
        assertTrue(sentAttestation().contains("{\"type\":\"CC_TALK\""))
        assertFalse(RewardNextViewModel(navigator, next, deepLinks).hasNextTask())
    }

    @Test
    fun failedAttestationShowsTheErrorAndKeepsTheNote() {
        val snackbars = mutableListOf<SnackbarMessage>()
        // Collects snackbars, which is where a failed attestation's error is expected to appear.
        navigator.snackbarData.onEach { snackbars += it }.launchIn(CoroutineScope(Dispatchers.Main))
        val journal = WriteJournalViewModel(attestation)
        journal.setNote("Tired")
        // A 500 reply makes the Retrofit call fail.
        server.enqueue(MockResponse().setResponseCode(500))
        journal.attest()
        await("error") { snackbars.isNotEmpty() }
        assertEquals(R.string.reward_save_journal_error, snackbars.single().title)
        val state = attestation.observeUiState.value
        // After the failure, loading and success are both false and the note set earlier is kept
        // in the interactor's state.
        assertEquals(listOf<Any>(false, false, "Tired"), listOf(state.loading, state.success, state.note))
        // A failed attestation records no user action.
        assertEquals(emptyList<UserAction>(), actions)
    }
}
