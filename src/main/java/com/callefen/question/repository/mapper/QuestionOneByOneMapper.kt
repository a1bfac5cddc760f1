/*
 * Converts the one-by-one payload into OneQuestion. Status and message are copied as they are, a
 * missing detailedMessage becomes "", and the single question goes through QuestionMapper.
 */
package com.callefen.question.repository.mapper

import com.callefen.question.model.OneQuestion
import com.callefen.question.repository.entity.QuestionOneByOneDataEntity
import javax.inject.Inject

internal class QuestionOneByOneMapper @Inject constructor(
    private val questionMapper: QuestionMapper
) : Mapper<OneQuestion, QuestionOneByOneDataEntity>() {
    constructor() : this(QuestionMapper())

    /**
     * from.question is passed straight to QuestionMapper.map, which reads its fields directly.
     */
    override fun map(from: QuestionOneByOneDataEntity): OneQuestion {
        return OneQuestion(
            status = from.status,
            message = from.message,
            detailedMessage = from.detailedMessage ?: "",
            question = questionMapper.map(from.question)
        )
    }

    override fun reverse(to: OneQuestion): QuestionOneByOneDataEntity {
        TODO("Not yet implemented")
    }
}
