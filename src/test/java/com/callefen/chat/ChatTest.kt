/*
 * Tests the chat's REST data source, its screen and its link detection. The data-source tests
 * build ChatDataSource through the app's own ChatAppModule and ChatApiModule over a Retrofit aimed
 * at a MockWebServer, queue answers, and then read observeMessages.value. The screen tests run the
 * whole app under Robolectric: offlineAnswer supplies the answer for a path, launchMain opens the
 * main activity, and NavViewModel's navigator opens ChatRoute. Tests named for the app's backend
 * create an account and talk through appRetrofit instead. openChat is the shared route to an
 * enabled chat screen, and FakeChatTest uses it too.
 */
package com.callefen.chat

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.chooseCountry
import com.callefen.aria.view.createAccount
import com.callefen.aria.view.launchMain
import com.callefen.chat.chatui.ChatRoute
import com.callefen.chat.data.ChatDataSource
import com.callefen.chat.di.ChatApiModule
import com.callefen.chat.di.ChatAppModule
import com.callefen.chat.model.MessageDestinationEntity
import com.callefen.chat.welcome.ChatFirstTimeRepository
import com.callefen.common.ui.util.LinkDetector
import com.callefen.navigation.host.NavViewModel
import com.callefen.offline.appRetrofit
import com.callefen.offline.offlineAnswer
import com.callefen.start.appstart.AppStartApi
import com.callefen.start.appstart.AppStartRepository
import java.net.InetAddress
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The chat against a local server of its own on 127.0.0.1, or the app's backend over the app's client: the
 * conversation and sending over REST.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()
    private lateinit var chat: ChatDataSource

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        // Built over the same Retrofit, so anything the start repository requests also lands on
        // this server.
        val start = AppStartRepository(Dispatchers.IO, retrofit.create(AppStartApi::class.java))
        chat = ChatAppModule().provideChat(Dispatchers.IO, ChatApiModule().chatApi(retrofit), start)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun loadsTheConversationAndSendsAMessage() = runBlocking {
        // The server lists the newest message first, matching the descending sort the request asks
        // for.
        server.enqueue(json("""[
            {"id":"2","createdDate":"2024-04-18T13:52:09.244Z","textMessage":"Hi","sender":"Me","medium":"app","inAppStatus":"read","isMyMessage":true},
            {"id":"1","createdDate":"2024-04-18T13:51:09.244Z","textMessage":"Welcome","sender":"Care team","medium":"app","isFirstMessage":true}]"""))
        // The tests read observeMessages.value straight after this returns, without waiting.
        chat.getInitialMessages()

        // requestUrl is null only for a request the server could not parse, hence !!.
        val listed = server.takeRequest().requestUrl!!
        assertEquals("/services/messaging-service/api/messages", listed.encodedPath)
        assertEquals("createdDate,desc", listed.queryParameter("sort"))
        val loaded = chat.observeMessages.value
        // The stored list runs oldest first, the reverse of the response: "Welcome" before "Hi".
        assertEquals(listOf("Welcome", "Hi"), loaded.messages.map { it.text })
        assertTrue(loaded.allMessagesRetrieved)
        // "Hi" is the account's own message and is read, so only "Welcome" is counted as new.
        assertEquals(1, loaded.newMessages)

        // The reply to the send is the stored message, and it is appended to the end of the list.
        server.enqueue(json("""{"id":"3","createdDate":"2024-04-18T13:53:09.244Z","textMessage":"Thanks","createdByProfileId":"P1"}"""))
        chat.sendMessage("Thanks", "p1")

        val sent = server.takeRequest()
        assertEquals("/services/messaging-service/api/sendMessage", sent.path)
        // The body carries only the text and a fixed type; the profile id passed to sendMessage is
        // not in it.
        assertEquals("""{"message":"Thanks","type":"MESSAGE"}""", sent.body.readUtf8())
        val last = chat.observeMessages.value.messages.last()
        assertEquals("Thanks", last.text)
        assertTrue(last.myMessage)
    }

    @Test
    fun aRefusedSendThrowsAndLeavesTheConversationAsItWas() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))

        // runCatching captures the HttpException Retrofit raises for the non-2xx answer, so its
        // code can be checked.
        val error = runCatching { chat.sendMessage("Thanks", "p1") }.exceptionOrNull()

        assertEquals(500, (error as HttpException).code())
        // Nothing was loaded before the send, so the list must still be empty after the failure.
        assertTrue(chat.observeMessages.value.messages.isEmpty())
    }

    @Test
    fun afterTheWelcomeSheetIsConfirmedTheChatAsksForItsMessagesAgain() {
        // a first visit: what the welcome sheet's confirmation stored is forgotten (the store outlives each test)
        val firstTime = ChatFirstTimeRepository::class.java.getDeclaredField("dataStore").apply { isAccessible = true }
        // Reflection reads the repository's private dataStore so it can be cleared. The cast is
        // unchecked because the field comes back as Any.
        @Suppress("UNCHECKED_CAST")
        runBlocking { (firstTime.get(ChatFirstTimeRepository(ApplicationProvider.getApplicationContext())) as DataStore<Preferences>).edit { it.clear() } }
        val messages = "/services/messaging-service/api/messages"
        val welcome = """{"id":"1","createdDate":"2024-04-18T13:51:09.244Z","textMessage":"Welcome","sender":"Care team","medium":"app","isFirstMessage":true}"""
        // The first answer holds only the welcome message.
        offlineAnswer(messages, "[$welcome]")
        val main = launchMain()
        // the chat comes in over frames, as on a device, while its first-visit check runs
        compose.mainClock.autoAdvance = false
        // The clock is paused while navigating, so the route's first frames and its first-visit
        // check advance only as the main looper is drained below.
        ViewModelProvider(main)[NavViewModel::class.java].routeNavigator.navigateTo(ChatRoute)
        // Each of the three frames follows a drain of the main looper, which lets the route
        // compose and start loading.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); compose.mainClock.advanceTimeByFrame() }
        // 25 sleeps of 20 ms, about half a second in all, with the looper drained after each, give
        // background work time to post its results.
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        compose.mainClock.autoAdvance = true
        compose.waitUntil(5_000) { compose.onAllNodesWithTag("iUnderstandButton").fetchSemanticsNodes().isNotEmpty() }

        // The answer is swapped before confirming, so "How are you?" can only appear if confirming
        // asks for the messages again.
        offlineAnswer(messages, """[{"id":"2","createdDate":"2024-04-18T13:52:09.244Z","textMessage":"How are you?","sender":"Care team","medium":"app"},$welcome]""")
        compose.onNodeWithTag("iUnderstandButton").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("How are you?").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun onceSubscribedTheChatSendsWhatIsTypedAndListsWhatComesOverTheRealtimeLink() {
        compose.openChat()
        val field = compose.onNode(hasTestTag("messageText") and hasSetTextAction())
        val send = compose.onNode(hasTestTag("send") and hasClickAction())
        // Whitespace alone must leave send disabled.
        field.performTextReplacement("   ")
        send.assertIsNotEnabled()
        // A random suffix keeps the text unique on a backend that keeps messages between runs.
        val text = "Hello ${UUID.randomUUID()}"
        field.performTextReplacement(text)
        send.performClick()
        // hasAnyAncestor restricts the match to the list, so text still sitting in the field
        // cannot end the wait.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text) and hasAnyAncestor(hasTestTag("messagesList"))).fetchSemanticsNodes().isNotEmpty() }

        // kept from another of the account's devices: the open chat hears of it over its realtime link alone
        val elsewhere = "Sent elsewhere ${UUID.randomUUID()}"
        // Sent through the API rather than the screen, so the open chat can only learn of it over
        // the realtime link.
        runBlocking { ChatApiModule().chatApi(appRetrofit()).sendMessage(MessageDestinationEntity(elsewhere)) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText(elsewhere).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aLinkInAMessageIsHandedOnAsWrittenAndStyledWhereItStands() {
        val link = "https://example.org/Docs?id=AbC"
        val shown = LinkDetector().getAnnotatedString("See $link")
        // Exactly one URL annotation is found, and its item is the link unchanged, case and query
        // included.
        assertEquals(link, shown.getStringAnnotations("URL", 0, shown.length).single().item)

        val text = "İzmir: $link"
        val placed = LinkDetector().getAnnotatedString(text)
        assertEquals(text, placed.text)
        assertEquals(text.indexOf(link), placed.getStringAnnotations("URL", 0, placed.length).single().start)
    }

    /**
     * Wraps a body as a JSON answer for the local server.
     */
    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun aSentMessageIsAnsweredAndThenListedByTheAppsBackend() = runBlocking {
        accountWizard().createAccount("pat.chat@example.org")
        val retrofit = appRetrofit()
        // Each call builds a fresh data source that shares only appRetrofit, so the second one
        // starts with nothing in memory.
        fun chat() = ChatAppModule().provideChat(Dispatchers.IO, ChatApiModule().chatApi(retrofit),
            AppStartRepository(Dispatchers.IO, retrofit.create(AppStartApi::class.java)))
        val text = "Hello ${UUID.randomUUID()}"
        val sender = chat()
        sender.sendMessage(text, "p1")
        assertEquals(text, sender.observeMessages.value.messages.last().text)

        val later = chat()
        later.getInitialMessages()
        // A data source with nothing in memory finds the message, so it came from the backend, and
        // it is marked as the account's own.
        assertTrue(later.observeMessages.value.messages.any { it.text == text && it.myMessage })
    }
}

/**
 * Signs a new account in from the country chosen first (its region's address is the chat's) and opens the chat from the
 * main screen, its welcome already confirmed and the device on a network (which starts its realtime link); waits until
 * the message field is enabled.
 */
fun ComposeTestRule.openChat() {
    accountWizard().chooseCountry()
    val main = launchMain()
    val app = ApplicationProvider.getApplicationContext<Context>()
    runBlocking { ChatFirstTimeRepository(app).confirmUseChat() }
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        .forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
    ViewModelProvider(main)[NavViewModel::class.java].routeNavigator.navigateTo(ChatRoute)
    // isEnabled is part of the match, so a field that is shown but still disabled does not end the
    // wait.
    waitUntil(10_000) { onAllNodes(hasTestTag("messageText") and hasSetTextAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
}
