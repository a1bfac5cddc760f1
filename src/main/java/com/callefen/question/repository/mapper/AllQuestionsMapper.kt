/*
 * Converts an AllQuestionsEntity into the AllQuestions model. It copies the title, subtitle and
 * hint, and passes the question entities to QuestionMapper's list overload.
 */
package com.callefen.question.repository.mapper

import com.callefen.question.model.AllQuestions
import com.callefen.question.repository.entity.AllQuestionsEntity
import javax.inject.Inject

internal class AllQuestionsMapper @Inject constructor(private val questionMapper: QuestionMapper) :
    Mapper<AllQuestions, AllQuestionsEntity>() {
    /**
     * Builds its own QuestionMapper chain for callers that construct this mapper without
     * injection, such as QuestionDataMapper's no-argument constructor.
     */
    constructor() : this(QuestionMapper())

    override fun map(from: AllQuestionsEntity): AllQuestions {
        return AllQuestions(
            from.title,
            from.subTitle,
            questions = questionMapper.map(from.questions),
            hint = from.hint
        )
    }

    override fun reverse(to: AllQuestions): AllQuestionsEntity {
        TODO("Not yet implemented")
    }
}
