/*
 * Covers the timeline from backend JSON to the screen. A page of entries is parsed with Gson,
 * mapped through the nested mappers into a history, and passed to TimeLineStateConverter, which
 * picks Empty or Complete and may append a closing doctor message. One test renders a single card
 * in Compose and compares node bounds. The last test runs the whole app against the offline
 * backend: it records a spirometry blow, saves it and attaches a note, waiting on both the Compose
 * clock and the main looper.
 */
package com.callefen.aria.feature.timeline

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.feature.timeline.TimeLineTabViewModel.UiModel
import com.callefen.aria.feature.timeline.repository.TimeLineCellMapper
import com.callefen.aria.feature.timeline.repository.TimeLineItemDataMapper
import com.callefen.aria.feature.timeline.repository.TimeLineItemMapper
import com.callefen.aria.feature.timeline.repository.TimeLineMapper
import com.callefen.aria.feature.timeline.repository.TimelineApi
import com.callefen.aria.view.appViewModel
import com.callefen.aria.view.launchMain
import com.callefen.common.util.prefetch.DataRequest
import com.callefen.offline.appRetrofit
import com.callefen.offline.offlineAnswer
import com.callefen.sdk.airnext.device.Ats2019FlowData
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import com.callefen.spirometry.measurement.feature.result.ExitTestViewModel
import com.callefen.spirometry.measurement.feature.start.SpirometrySessionFactory.SpirometryInputHolderReceiver
import com.callefen.spirometrylib.ui.NotesViewModel
import com.google.gson.Gson
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import kotlin.math.exp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimelineTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each mapper maps one level and hands the next level to the mapper it wraps: page, item, item
     * data, cell.
     */
    private val mapper = TimeLineMapper(TimeLineItemMapper(TimeLineItemDataMapper(TimeLineCellMapper())))
    private val converter = TimeLineStateConverter()

    /**
     * Wraps the entries in a page whose meta always claims 12 total items, however many entries
     * are given.
     */
    private fun page(entries: String) = mapper.map(
        Gson().fromJson("""{"meta":{"total":12,"page":0},"entries":[$entries]}""", TimeLineEntity::class.java)
    )

    @Test
    fun anAnswerBecomesCardsAndAShortHistoryEndsWithOneClosingMessage() {
        val history = page(
            """{"id":"1","name":"Spirometry","type":"number_row","icon":"spirometry_task","action_uri":"aria://session/1",
                "data":{"title":"Best","title_detail":"of 3","body":"2.1 L","body_detail":"85 %","body_detail_color":"#00FF00",
                        "details":"felt fine","cells":[{"title":"FEV1","body":"1.97","icons":["context_answer_routine"]}]}}"""
        )
        // totalItems comes from meta.total (12), not from the number of entries (one here).
        assertEquals(12, history.totalItems)
        val card = history.timelineItems.single()
        assertEquals(SessionType.NUMBER_ROW to "aria://session/1", card.type to card.actionUri)
        assertEquals(
            TimeLineItemData("Best", "of 3", "2.1 L", "85 %", "#00FF00", "felt fine", "",
                listOf(TimeLineItemCell("FEV1", "1.97", listOf("context_answer_routine")))),
            card.data
        )

        val shown = converter.convert(DataRequest.success(history)) as UiModel.Complete
        // The same history is converted a second time. The first result must still hold a single
        // closing message, so the converter may not keep appending to a list it shares with its
        // input.
        converter.convert(DataRequest.success(history))
        assertEquals(listOf(SessionType.NUMBER_ROW, SessionType.DOCTOR_MESSAGE), shown.history.timelineItems.map { it.type })
    }

    @Test
    fun emptyAndLongHistoriesGetNoClosingMessage() {
        // A page with no entries becomes Empty, not a Complete holding only a closing message.
        assertTrue(converter.convert(DataRequest.success(page(""))) is UiModel.Empty)
        // Ten entries get no closing message while one entry gets one, so the cut-off lies between
        // those two counts.
        val long = page((1..10).joinToString(",") { """{"id":"$it","type":"title_only"}""" })
        val shown = converter.convert(DataRequest.success(long)) as UiModel.Complete
        assertTrue(shown.history.timelineItems.none { it.type == SessionType.DOCTOR_MESSAGE })
    }

    @Test
    fun aCardShowsItsIconFirstThenItsNameThenItsBody() {
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            val item = TimeLineItem(date = "2024-03-05T08:00:00+01:00", name = "Mood", type = SessionType.TITLE_ONLY, data = TimeLineItemData(title = "Good"))
            it.setContent { TimeLineCardFactory.CardFor(item) }
        }
        // The icon is found by its empty content description, and all three nodes are read from
        // the unmerged tree so each keeps its own bounds.
        val icon = compose.onNode(hasContentDescription(""), useUnmergedTree = true).getBoundsInRoot()
        val name = compose.onNodeWithText("Mood", useUnmergedTree = true).getBoundsInRoot()
        val body = compose.onNodeWithText("Good", useUnmergedTree = true).getBoundsInRoot()
        // Left to right: each node must end at or before the start of the next one.
        assertTrue(icon.right <= name.left && name.right <= body.left)
    }

    @Test
    fun aLungTestSavedInTheAppShowsInHistoryWithItsNoteWithoutARefresh() {
        // The site's test type (server content), read at the app's start.
        offlineAnswer("/services/mobile-backend/api/v1/appstart", """{"features":{"spirometryTestType":"EXHALE"}}""")
        launchMain()
        // The screens' frames run on the compose clock, the app's work on the main looper.
        fun until(done: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }
        val history = appViewModel<TimeLineTabViewModel>()
        // A fresh account starts with an empty history. Waiting for Empty first means the card
        // found later was added after launch, not loaded at start.
        until { history.stateUI.value is UiModel.Empty }
        // Returns the single NUMBER_ROW card, or null while there is none (singleOrNull also gives
        // null if there are several).
        fun shown() = (history.stateUI.value as? UiModel.Complete)?.history?.timelineItems?.singleOrNull { it.type == SessionType.NUMBER_ROW }

        // Opened by its link, as a home task opens it.
        history.action("nvh://action/takeTest")
        // The measurement's session, started as its screen opens.
        val holder = EntryPointAccessors.fromApplication(ApplicationProvider.getApplicationContext(),
            SpirometryInputHolderReceiver::class.java).spirometryInputHolder
        // Reading holder.session fails until the measurement screen has set it; runCatching turns
        // that failure into a condition to wait on.
        until { runCatching { holder.session }.isSuccess }
        // One blow as the spirometer reports it: 0.1 s up to 9 L/s, then an exponential fall over 6 s.
        val blow = listOf(0.0) + (1..10).map { 0.9 * it } + (1..600).map { 9.0 * exp(-it * 0.02) } + listOf(0.0)
        // The same list fills the second and fifth of the six series; the other four are empty.
        holder.add(SpirometryTest(flowData = Ats2019FlowData(listOf(), blow, listOf(), listOf(), blow, listOf())))
        // The backend holds the session from its first good blow on.
        val backend = appRetrofit().create(TimelineApi::class.java)
        // Queries the backend's timeline directly; the session should be stored there before
        // saveAndQuit, while the history view model has not been asked to refresh.
        until { runBlocking { backend.getTimeline(20, 0) }.entries.isNotEmpty() }

        // After the save the history must show the card without the test asking it to reload.
        appViewModel<ExitTestViewModel>().saveAndQuit()
        until { shown() != null }
        val id = shown()!!.id
        // The note is sent under the card's id, which is known only once the card has appeared in
        // the history.
        appViewModel<NotesViewModel>().apply { setNote("after a walk"); sendNote(id) }
        // The held history must pick up the new comment as well, again without a refresh.
        until { shown()?.comments == "after a walk" }
    }
}
