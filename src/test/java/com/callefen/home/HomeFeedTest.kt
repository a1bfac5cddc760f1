/*
 * Tests HomeRepository's parsing of the home feed into typed sections, the error state after a
 * failed reload, and how the sections are drawn in Compose. The repository is assembled by hand
 * from the app's Gson and section mappers over a MockWebServer. One feed string covers a to-do
 * list with a known and an unknown task, a goal, a home card and an unknown section type, so both
 * the mapped and the fallback paths run. The UI tests render SectionGroup with a callback that
 * records each opened link, or the whole HomeFeedComponent through the app's own view model.
 */
package com.callefen.home

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.callefen.aria.data.di.NetworkModule
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.appViewModel
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.idleUntil
import com.callefen.common.util.prefetch.DataRequest
import com.callefen.goal.model.Goal
import com.callefen.goal.repository.GoalMapper
import com.callefen.goal.ui.EditGoalViewModel
import com.callefen.goal.ui.UiState
import com.callefen.home.model.SectionType
import com.callefen.home.repository.CallToActionMapper
import com.callefen.home.repository.HomeApi
import com.callefen.home.repository.HomeRepository
import com.callefen.home.repository.HomeSectionMapper
import com.callefen.homecard.HomeCard
import com.callefen.homecard.Style
import com.callefen.offline.offlineAnswer
import com.callefen.todo.model.TaskList
import com.callefen.todo.model.TodoStatus
import com.callefen.todo.model.TodoType
import com.callefen.todo.repository.AssistantWebViewMapper
import com.callefen.todo.repository.ImageMessageMapper
import com.callefen.todo.repository.TaskListMapper
import com.callefen.todo.repository.TaskStyleMapper
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The home API, read with the app's parser, is answered by a local server of the test's own on 127.0.0.1, or by the
 * app's backend (its Hilt graph).
 */
@RunWith(AndroidJUnit4::class)
class HomeFeedTest {
    @get:Rule
    val compose = createComposeRule()

    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * The app's own Gson is used, so whatever configuration it carries also applies when the feed
     * is read.
     */
    private val gson = NetworkModule().provideGson()
    private val styles = TaskStyleMapper()
    private val repository = HomeRepository(
        Dispatchers.IO,
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create(gson)).build()
            .create(HomeApi::class.java),
        HomeSectionMapper(CallToActionMapper(), TaskListMapper(styles), ImageMessageMapper(styles), AssistantWebViewMapper(), GoalMapper())
    )

    @After
    fun stop() = server.shutdown()

    private val feed = """[
      {"type":"TODOS","title":"Today","subtitle":"2 tasks","callToAction":{"title":"All","actionUri":"app://todos"},
       "data":{"tasks":[
         {"title":"Spirometry","body":"Blow","type":"SPIROMETRY","status":"IN_PROGRESS","actionUri":"app://spiro","style":{"iconImage":"icon_spirometry_in_progress","actionImage":"icon_chevron"}},
         {"title":"?","body":"","type":"SOMETHING_NEW","status":"DEFAULT","actionUri":"","style":{}}]}},
      {"type":"PERSONALIZED_GOAL","title":"Goal","data":{"id":"g1","patientId":"p1","goal":"Walk","editedBy":{"id":"p1"}}},
      {"type":"HOME_CARD","data":{"components":[{"text":"Help","subType":"external","link":"https://help.test","style":{"type":"primary"}}],"footer":true,"inCard":false}},
      {"type":"NEW_KIND","data":{}}
    ]"""

    @Test
    fun homeFeedIsLoadedIntoSections() = runBlocking {
        server.enqueue(MockResponse().setBody(feed))
        val sections = repository.home()
        assertEquals("GET /services/mobile-backend/api/v1/home", server.takeRequest().let { "${it.method} ${it.path}" })
        // "PERSONALIZED_GOAL" maps to GOALS, and the unknown "NEW_KIND" becomes UNKNOWN instead of
        // failing the parse.
        assertEquals(listOf(SectionType.TODOS, SectionType.GOALS, SectionType.HOME_CARD, SectionType.UNKNOWN), sections.map { it.type })

        val todos = sections[0]
        assertEquals("2 tasks" to "app://todos", todos.subtitle to todos.callToAction.actionUri)
        // single() holds because the "SOMETHING_NEW" task is dropped and only the spirometry task
        // remains.
        val task = (todos.data as TaskList).tasks.single()
        assertEquals(listOf(TodoType.SPIROMETRY, TodoStatus.IN_PROGRESS, true), listOf(task.type, task.status, task.isActive()))
        val goal = sections[1].data as Goal
        // editedBy "p1" equals patientId "p1", so editedByOther is false.
        assertEquals("Walk" to false, goal.text to goal.editedByOther)
        val card = sections[2].data as HomeCard
        // The lowercase style "primary" still maps to Style.Primary.
        assertEquals(listOf(false, true, Style.Primary), listOf(card.inCard, card.footer, card.components.single().style))
        assertTrue(repository.observeHome.first() is DataRequest.Data)
    }

    @Test
    fun failedReloadKeepsTheLastFeed() = runBlocking {
        server.enqueue(MockResponse().setBody(feed))
        val first = repository.home()
        server.enqueue(MockResponse().setResponseCode(503))
        // When the 503 fails the reload, homeReload returns the last good sections instead of
        // throwing.
        assertEquals(first, repository.homeReload())
        val state = repository.observeHome.first()
        assertTrue(state is DataRequest.Error)
        // The Error state still holds the sections from the last good load.
        assertEquals(first, state.previous)
    }

    @Test
    fun feedSectionsAreShownAndOpenTheirLinks() {
        server.enqueue(MockResponse().setBody(feed))
        val sections = runBlocking { repository.home() }
        val opened = mutableListOf<Pair<String, Boolean>>()
        compose.setContent {
            // The trailing lambda records each opened link together with its flag.
            SectionGroup(HomeViewModel.UiState.Complete(sections), sections, {}) { link, external -> opened += link to external }
        }
        compose.onNodeWithText("Today").assertExists()
        compose.onNodeWithTag("goalText").assertExists()
        // card_0 is the first task card, whose link opens first in the list below.
        compose.onNodeWithTag("card_0").performClick()
        compose.onNodeWithTag("callToAction").performClick()
        // The card's subType "external" is not the API's "EXTERNAL", so its link opens in the app
        compose.onNodeWithTag("primary").performScrollTo().performClick()
        // The order follows the clicks: the task, the section's call to action, then the home
        // card's component.
        assertEquals(listOf("app://spiro" to true, "app://todos" to true, "https://help.test" to false), opened)
    }

    @Test
    fun homeContentHeldByTheAppsBackendIsShown() {
        accountWizard().createAccount("pat.home@example.org")
        // The backend's home path answers with the same feed that the app's view model then
        // parses.
        offlineAnswer("/services/mobile-backend/api/v1/home", feed)
        val home = appViewModel<HomeViewModel>()
        home.refreshFeed()
        compose.setContent { HomeFeedComponent(home) }
        compose.waitUntil(10_000) { home.stateUi.value is HomeViewModel.UiState.Complete }
        compose.onNodeWithText("Today").assertExists()
        compose.onNodeWithTag("goalText").assertExists()
    }

    @Test
    fun aGoalSetOnItsScreenShowsOnTheHome() {
        accountWizard().createAccount("pat.goal.home@example.org")
        val home = appViewModel<HomeViewModel>()
        home.refreshFeed()
        compose.setContent { HomeFeedComponent(home) }
        appViewModel<EditGoalViewModel>().apply {
            getGoal()
            // idleUntil returns whether the condition came true, hence assertTrue.
            assertTrue(idleUntil { stateUI.value is UiState.Complete })
            changedText("Swim twice a week")
            submit("Swim twice a week")
        }
        // The goal saved through the edit view model has to reach the home without refreshFeed
        // being called again here.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Swim twice a week").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("goalEdit").assertExists()
    }
}
