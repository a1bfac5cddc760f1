package com.callefen.todo

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.callefen.aria.data.di.NetworkModule
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.goal.repository.GoalMapper
import com.callefen.home.HomeViewModel
import com.callefen.home.repository.CallToActionMapper
import com.callefen.home.repository.HomeApi
import com.callefen.home.repository.HomeRepository
import com.callefen.home.repository.HomeSectionMapper
import com.callefen.navigation.RouteNavigator
import com.callefen.todo.all.AllTasks
import com.callefen.todo.all.AllTasksViewModel
import com.callefen.todo.repository.AssistantWebViewMapper
import com.callefen.todo.repository.ImageMessageMapper
import com.callefen.todo.repository.TaskListMapper
import com.callefen.todo.repository.TaskStyleMapper
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The all-tasks screen over the home API, read with the app's parser and answered by a local server of the test's own on 127.0.0.1. */
@RunWith(AndroidJUnit4::class)
class AllTasksTest {
    @get:Rule
    val compose = createComposeRule()

    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val links = mutableListOf<Pair<String, Boolean>>()
    private val gson = NetworkModule().provideGson()
    private val styles = TaskStyleMapper()
    private val vm = AllTasksViewModel(
        HomeRepository(
            Dispatchers.IO,
            Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create(gson)).build()
                .create(HomeApi::class.java),
            HomeSectionMapper(CallToActionMapper(), TaskListMapper(styles), ImageMessageMapper(styles), AssistantWebViewMapper(), GoalMapper())
        ),
        object : DeepLinkNavigator {
            override fun navigate(actionUri: String) = links.add(actionUri to false)
            override fun navigateOrWeb(actionUri: String, externalWebBrowser: Boolean) = links.add(actionUri to externalWebBrowser)
        },
        RouteNavigator(Dispatchers.Main)
    )

    @After
    fun stop() = server.shutdown()

    private fun await(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what: ${vm.stateUi.value} after ${server.requestCount} requests")
    }

    @Test
    fun allTasksAreListedAndOpenTheirAction() {
        server.enqueue(MockResponse().setBody("""[{"type":"TODOS","title":"This week","subtitle":"2 to do",
            "callToAction":{"title":"Show history","actionUri":"app://history"},"data":{"tasks":[
            {"title":"Lung test","body":"Take a test","type":"SPIROMETRY","status":"DEFAULT","actionUri":"app://spiro","style":{}},
            {"title":"Weight","body":"Enter weight","type":"MANUAL_ENTRY","status":"DONE","actionUri":"app://weight","style":{}}]}}]"""))
        compose.setContent { AllTasks(vm) }
        await("tasks") { vm.stateUi.value is HomeViewModel.UiState.Complete }
        assertEquals("/services/mobile-backend/api/v1/todos/all", server.takeRequest().path)

        compose.onNodeWithText("This week").assertExists()
        compose.onNodeWithText("Enter weight").assertExists()
        compose.onNodeWithTag("card_0").performClick()
        // A finished task can't be opened again
        compose.onNodeWithTag("card_1").performClick()
        compose.onNodeWithTag("callToAction").performClick()
        assertEquals(listOf("app://spiro", "app://history"), links.map { it.first })
    }

    @Test
    fun failedLoadShowsTheErrorUntilARetryLoads() {
        server.enqueue(MockResponse().setResponseCode(503))
        compose.setContent { AllTasks(vm) }
        await("error") { vm.stateUi.value == HomeViewModel.UiState.InitialError }
        server.enqueue(MockResponse().setBody("[]"))
        vm.refresh()
        await("tasks") { vm.stateUi.value is HomeViewModel.UiState.Complete }
    }
}
