/*
 * Converts a summary entity into the Summary model: missing text fields become empty strings, the
 * scores and showAddNote pass through unchanged, and questionnaireType goes straight into
 * fromString. A present style goes through the question style mapper, and an absent one leaves
 * style null.
 */
package com.callefen.question.repository.mapper

import com.callefen.question.model.QuestionInfoType
import com.callefen.question.model.Summary
import com.callefen.question.repository.entity.SummaryEntity
import javax.inject.Inject

internal class SummaryDetailsMapper @Inject constructor(
    private val questionStyleMapper: QuestionStyleMapper
) : Mapper<Summary, SummaryEntity>() {
    /**
     * Builds its own style mapper when created without injection.
     */
    constructor() : this(QuestionStyleMapper())

    override fun map(from: SummaryEntity): Summary {
        return Summary(
            detailedMessage = from.detailedMessage.orEmpty(),
            message = from.message.orEmpty(),
            questionnaireName = from.questionnaireName.orEmpty(),
            totalScore = from.totalScore,
            maxPossibleScore = from.maxPossibleScore,
            note = from.note.orEmpty(),
            style = from.style?.let { questionStyleMapper.map(it) },
            questionnaireType = QuestionInfoType.fromString(from.questionnaireType),
            showAddNote = from.showAddNote
        )
    }

    override fun reverse(to: Summary): SummaryEntity {
        TODO("not implemented")
    }

}
