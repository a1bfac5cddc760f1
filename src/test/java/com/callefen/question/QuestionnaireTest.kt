/*
 * Robolectric tests for the questionnaire flow. Most tests build QuestionnaireViewModel by hand
 * over the part's Retrofit API against a loopback MockWebServer. They queue one response per
 * expected request with reply, call view-model methods, poll with await and check each recorded
 * request through body. The Compose tests render MoodDialogContent or QuestionComponent and wait
 * with compose.waitForIdle. The last test takes the app's view model, answered from offlineAnswer.
 * MockWebServer answers in queue order, so each reply must be queued before the call that makes
 * its request.
 */
package com.callefen.question

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.callefen.aria.view.accountWizard
import com.callefen.aria.view.appViewModel
import com.callefen.aria.view.createAccount
import com.callefen.offline.offlineAnswer
import com.callefen.question.repository.InMemoryAuthStore
import com.callefen.question.repository.QuestionnaireApiProvider
import com.callefen.question.repository.QuestionnaireInteractor
import com.callefen.question.repository.QuestionnaireRepository
import com.callefen.question.ui.EventState
import com.callefen.question.ui.MoodDialogContent
import com.callefen.question.ui.QuestionComponent
import com.callefen.question.ui.QuestionnaireViewModel
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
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

/** The questionnaire API is answered by a local server of the test's own, on 127.0.0.1, or by the app's backend (its Hilt graph). */
@RunWith(AndroidJUnit4::class)
class QuestionnaireTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Port 0 lets the OS pick a free port. The server is created before vm below, which takes its
     * URL.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * The path prefix of every questionnaire-engine call. The expected requests are this prefix
     * plus a questionnaire id and an action.
     */
    private val base = "/gateway/services/questionnaire/api/v1/questionnaire-engine"

    // Joined as the app's QuestionModule joins them, over the part's own Retrofit API.
    private val vm = QuestionnaireViewModel(
        QuestionnaireInteractor(
            QuestionnaireRepository(QuestionnaireApiProvider.getApi(server.url("/").toString(), InMemoryAuthStore()))
        ),
        AnalyticsLogger()
    )

    @After
    fun stop() = server.shutdown()

    private fun reply(json: String) = server.enqueue(MockResponse().setBody(json))

    /**
     * JSON of one GET_ONE_BY_ONE reply. totalAnsweredQuestions equals number and totalQuestions is
     * 2. answer is either an object with the question id and the given text, or null. For example,
     * question(1, 0, ...) is the first of two questions with nothing answered.
     */
    private fun question(id: Int, number: Int, type: String, optional: Boolean, answer: String? = null, choices: String = "") =
        """{"type":"GET_ONE_BY_ONE","data":{"status":"OK","message":"","question":{"id":$id,"questionNumber":$number,
        "totalAnsweredQuestions":$number,"totalQuestions":2,"question":"Q$id","title":"","instruction":"","hint":"",
        "type":"$type","forceFullScreen":false,"optional":$optional,"choices":[$choices],
        "answer":${answer?.let { """{"id":$id,"answer":"$it"}""" } ?: "null"}}}}"""

    /**
     * Two choices: Yes with id 11 and No with id 12. Picking index 1 sends the answer "12".
     */
    private val yesNo = """{"id":11,"title":"Yes"},{"id":12,"title":"No"}"""

    /**
     * idle defaults to the main looper, and the Compose tests pass compose::waitForIdle. It runs
     * 500 rounds with 10 ms sleeps, about five seconds.
     */
    private fun await(what: String, idle: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }, condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * takeRequest blocks until the next request and returns requests in order. A GET has an empty
     * body, hence the trailing space in the expected strings.
     */
    private fun body() = server.takeRequest().let { "${it.method} ${it.path} ${it.body.readUtf8()}" }

    @Test
    fun answersThroughToTheEndWithPreviousNextAndNote() {
        reply(question(1, 0, "SINGLE_CHOICE", false, choices = yesNo))
        vm.startQuestionnaire(5)
        await("first question") { vm.stateUi.value.questions.firstOrNull()?.id == 1 }
        assertEquals("GET $base/5/current-question ", body())

        // choices[1] is No, id 12. canProceed turns true once a choice is selected.
        vm.selectChoice(vm.stateUi.value.questions[0].choices[1], null)
        await("choice") { vm.stateUi.value.canProceed }
        reply(question(2, 1, "FREE_TEXT_CHOICE", true))
        vm.answer()
        await("second question") { vm.stateUi.value.questions[0].id == 2 }
        // The selected choice id is posted as a string. Only the start of the body is checked.
        assertTrue(body().startsWith("POST $base/answer {\"questionId\":1,\"answer\":\"12\""))
        assertTrue(vm.stateUi.value.isPreviousVisible)

        // The previous question comes back with answer 12, and the view model marks No as
        // selected, as checked below.
        reply(question(1, 0, "SINGLE_CHOICE", false, answer = "12", choices = yesNo))
        vm.previousPage()
        await("previous") { vm.stateUi.value.questions[0].id == 1 }
        assertEquals("GET $base/5/previous-question ", body())
        assertEquals(EventState.LoadPrevious, vm.stateUi.value.eventState)
        assertEquals(listOf(false, true), vm.stateUi.value.questions[0].choices.map { it.selected })

        reply(question(2, 1, "FREE_TEXT_CHOICE", true))
        // Going forward posts question 1's answer again before showing question 2, as the body
        // check shows.
        vm.nextPage()
        await("next") { vm.stateUi.value.questions[0].id == 2 }
        assertTrue(body().contains("\"questionId\":1,\"answer\":\"12\""))

        vm.selectText("tired")
        // The reply to the last answer is a GET_SUMMARY, which switches eventState to Summary.
        reply("""{"type":"GET_SUMMARY","data":{"message":"Well done","totalScore":3,"maxPossibleScore":4,"note":""}}""")
        vm.answer()
        await("summary") { vm.stateUi.value.eventState == EventState.Summary }
        assertTrue(body().contains("\"questionId\":2,\"answer\":\"tired\""))
        assertEquals("Well done", vm.stateUi.value.summary.message)

        vm.setNote("slept badly")
        // An empty reply to the note request, after which shouldExit is set.
        reply("")
        vm.answer()
        await("exit") { vm.shouldExit }
        // Once the summary is shown, answer posts the note to add-note instead of an answer.
        assertEquals("POST $base/5/add-note {\"note\":\"slept badly\"}", body())
    }

    @Test
    fun aChoiceOfAMultipleChoiceQuestionIsPicked() {
        // the questionnaire is opened from the account's list, as the app opens it
        val repository = QuestionnaireRepository(QuestionnaireApiProvider.getApi(server.url("/").toString(), InMemoryAuthStore()))
        // The list call made by updateQuestionnaires takes this reply first.
        reply("""[{"id":7,"title":"Cough","type":"GET_ONE_BY_ONE"}]""")
        runBlocking { repository.updateQuestionnaires(false) }
        val vm = QuestionnaireViewModel(QuestionnaireInteractor(repository), AnalyticsLogger())
        reply(question(4, 0, "MULTIPLE_CHOICE", false, choices = yesNo))
        vm.startQuestionnaire(7)
        await("question") { vm.stateUi.value.questions.firstOrNull()?.id == 4 }
        // Only No is selected afterwards; Yes stays unselected.
        vm.selectMultipleChoice(vm.stateUi.value.questions[0].choices[1], null)
        await("choice") { vm.stateUi.value.canProceed }
        assertEquals(listOf(false, true), vm.stateUi.value.questions[0].choices.map { it.selected })
    }

    @Test
    fun skipThatFailsCanBeTriedAgain() {
        // optional true makes the question skippable, so canSkip is true.
        reply(question(2, 1, "FREE_TEXT_CHOICE", true))
        vm.startQuestionnaire(5)
        await("question") { vm.stateUi.value.questions.firstOrNull()?.id == 2 }
        assertTrue(vm.stateUi.value.canSkip)

        // After the 500, isNavigating drops back to false and canSkip stays true, so the skip can
        // be tried again.
        server.enqueue(MockResponse().setResponseCode(500))
        vm.nextPage()
        await("failed skip") { !vm.stateUi.value.isNavigating }
        assertTrue(vm.stateUi.value.canSkip)
    }

    @Test
    fun requiredAnswerLeftEmptyIsRefused() {
        reply(question(3, 0, "SINGLE_CHOICE", false, choices = yesNo))
        vm.startQuestionnaire(6)
        await("question") { vm.stateUi.value.questions.firstOrNull()?.id == 3 }
        // Consumes the start request. requestCount still counts it, so the 1 below means answer
        // sent nothing.
        server.takeRequest()
        // Neither continue nor skip is offered, and answering sends nothing.
        assertFalse(vm.stateUi.value.canProceed)
        assertFalse(vm.stateUi.value.canSkip)
        vm.answer()
        // No state change is expected, so a fixed wait gives any stray request time to reach the
        // server before counting.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, server.requestCount)
        assertEquals(3, vm.stateUi.value.questions[0].id)
    }

    @Test
    fun moodIsPickedWithANoteAndTheDialogCloses() {
        // Five choices with ids 20 to 24, each titled and styled with its image name.
        val moods = listOf("sad_face", "semi_sad_face", "neutral_face", "happy_face", "super_happy_face")
            .mapIndexed { i, image -> """{"id":${20 + i},"title":"$image","style":{"imageName":"$image"}}""" }
        // The second reply, NO_SUMMARY, answers the posted mood. After it the dialog calls onExit.
        reply(question(9, 0, "SINGLE_CHOICE", false, choices = moods.joinToString(",")))
        reply("""{"type":"NO_SUMMARY"}""")
        var closed = false
        compose.setContent { MoodDialogContent(questionnaireId = 4, model = vm, onExit = { closed = true }) }

        // Five nodes match happy_face, so index 3 is the fourth mood, 20 + 3 = 23. The posted
        // answer below confirms this.
        await("moods", compose::waitForIdle) { compose.onAllNodesWithContentDescription("happy_face").fetchSemanticsNodes().size == 5 }
        compose.onAllNodesWithContentDescription("happy_face")[3].performClick()
        await("mood picked", compose::waitForIdle) { vm.stateUi.value.canProceed }
        compose.onNodeWithText("Add a note").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("walked")
        compose.onNodeWithText("Continue").performClick()
        await("dialog closed", compose::waitForIdle) { closed }

        // Skips the start request, so the next request read is the answer.
        server.takeRequest()
        val answer = body()
        // The note typed in the dialog goes as comment on the same answer request.
        assertTrue(answer, answer.startsWith("POST $base/answer {\"questionId\":9,\"answer\":\"23\",\"comment\":\"walked\""))
    }

    @Test
    fun failedLoadShowsTheErrorAndTryAgainLoadsTheQuestionnaire() {
        // The first load gets this 500, which brings up the Try again screen.
        server.enqueue(MockResponse().setResponseCode(500))
        // The question content asks for the current question again when it comes back on screen.
        repeat(2) { reply(question(1, 0, "SINGLE_CHOICE", false, choices = yesNo)) }
        compose.setContent { QuestionComponent(questionnaireId = 5, viewModel = vm) }

        await("error screen", compose::waitForIdle) { compose.onAllNodesWithText("Try again").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Try again").performClick()
        await("question", compose::waitForIdle) { compose.onAllNodesWithText("Yes").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Q1").assertExists()
    }

    @Test
    fun aQuestionnaireHeldByTheAppsBackendIsAnsweredSteppedBackAndFinished() {
        accountWizard().createAccount("pat.questions@example.org")
        // Registers all-questions for questionnaire 41. joinToString's prefix and postfix wrap
        // questions 31 and 32 into the questions array of one object.
        offlineAnswer("$base/41/all-questions", listOf(31, 32).joinToString(",",
            """{"title":"Sleep","subTitle":"","style":{"imageName":"ic_questionnaire_active"},"hint":"","summary":{"message":"Rested"},"questions":[""", "]}") {
            """{"id":$it,"question":"Q$it","title":"","instruction":"","hint":"","type":"SINGLE_CHOICE",
            "forceFullScreen":false,"optional":false,"choices":[$yesNo]}"""
        })
        // Taken from the app's graph, so its requests go through the app's network stack to the
        // offline answers and not to the MockWebServer.
        val vm = appViewModel<QuestionnaireViewModel>()
        fun choose(index: Int) {
            vm.selectChoice(vm.stateUi.value.questions[0].choices[index], null)
            await("choice") { vm.stateUi.value.canProceed }
        }
        vm.startQuestionnaire(41)
        await("first question") { vm.stateUi.value.questions.firstOrNull()?.id == 31 }
        choose(1)
        vm.answer()
        await("second question") { vm.stateUi.value.questions[0].id == 32 }

        vm.previousPage()
        await("previous") { vm.stateUi.value.questions[0].id == 31 }
        // Stepping back restores the choice made for question 31, so index 1 is selected again.
        assertEquals(listOf(false, true), vm.stateUi.value.questions[0].choices.map { it.selected })
        vm.nextPage()
        await("next") { vm.stateUi.value.questions[0].id == 32 }

        choose(0)
        vm.answer()
        await("summary") { vm.stateUi.value.eventState == EventState.Summary }
        assertEquals("Rested", vm.stateUi.value.summary.message)
        // As in the server-backed test, answer after the summary sends the note and sets
        // shouldExit.
        vm.setNote("slept badly")
        vm.answer()
        await("exit") { vm.shouldExit }
    }
}
