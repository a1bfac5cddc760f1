package com.callefen.aria.feature.timeline

import com.callefen.aria.feature.timeline.TimeLineTabViewModel.UiModel
import com.callefen.aria.feature.timeline.repository.TimeLineCellMapper
import com.callefen.aria.feature.timeline.repository.TimeLineItemDataMapper
import com.callefen.aria.feature.timeline.repository.TimeLineItemMapper
import com.callefen.aria.feature.timeline.repository.TimeLineMapper
import com.callefen.common.util.prefetch.DataRequest
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimelineTest {
    private val mapper = TimeLineMapper(TimeLineItemMapper(TimeLineItemDataMapper(TimeLineCellMapper())))
    private val converter = TimeLineStateConverter()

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
        assertEquals(12, history.totalItems)
        val card = history.timelineItems.single()
        assertEquals(SessionType.NUMBER_ROW to "aria://session/1", card.type to card.actionUri)
        assertEquals(
            TimeLineItemData("Best", "of 3", "2.1 L", "85 %", "#00FF00", "felt fine", "",
                listOf(TimeLineItemCell("FEV1", "1.97", listOf("context_answer_routine")))),
            card.data
        )

        val shown = converter.convert(DataRequest.success(history)) as UiModel.Complete
        converter.convert(DataRequest.success(history))
        assertEquals(listOf(SessionType.NUMBER_ROW, SessionType.DOCTOR_MESSAGE), shown.history.timelineItems.map { it.type })
    }

    @Test
    fun emptyAndLongHistoriesGetNoClosingMessage() {
        assertTrue(converter.convert(DataRequest.success(page(""))) is UiModel.Empty)
        val long = page((1..10).joinToString(",") { """{"id":"$it","type":"title_only"}""" })
        val shown = converter.convert(DataRequest.success(long)) as UiModel.Complete
        assertTrue(shown.history.timelineItems.none { it.type == SessionType.DOCTOR_MESSAGE })
    }
}
