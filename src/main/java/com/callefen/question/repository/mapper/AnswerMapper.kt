/*
 * Converts answers between the API entity and the Answer model in both directions, replacing
 * missing values with non-null defaults on the way in.
 */
package com.callefen.question.repository.mapper

import com.callefen.question.model.Answer
import com.callefen.question.model.WeightUnitType
import com.callefen.question.repository.entity.AnswerEntity
import javax.inject.Inject

internal class AnswerMapper @Inject constructor() : Mapper<Answer, AnswerEntity>() {
    /**
     * A null id becomes 0, a null answer becomes "", and null answers become an empty list, so
     * QuestionMapper.convertChoice can compare without null checks.
     */
    override fun map(from: AnswerEntity): Answer {
        return Answer(
            questionId = from.id ?: 0,
            answer = from.answer ?: "",
            answers = from.answers ?: listOf(),
            skip = from.skip,
            units = WeightUnitType.fromString(from.units),
            freeText = from.freeText
        )
    }

    /**
     * The leading constructor argument is always null here. The unit is sent as its apiName, or
     * null when the answer has no unit.
     */
    override fun reverse(to: Answer): AnswerEntity {
        return AnswerEntity(
            null,
            to.questionId,
            to.answer,
            to.answers,
            skip = to.skip,
            units = to.units?.apiName,
            freeText = to.freeText
        )
    }
}
