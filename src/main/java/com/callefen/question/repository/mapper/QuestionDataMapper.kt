/*
 * Turns a questionnaire info entity into a QuestionInfo by reading its type string and then
 * handing the untyped data payload to the mapper for that type. The summary, all-questions and
 * one-by-one cases each cast the payload to their own entity class and set only the matching field
 * on the result. NO_SUMMARY carries no payload.
 */
package com.callefen.question.repository.mapper

import com.callefen.question.model.QuestionInfo
import com.callefen.question.model.QuestionInfoType
import com.callefen.question.repository.entity.AllQuestionsEntity
import com.callefen.question.repository.entity.QuestionOneByOneDataEntity
import com.callefen.question.repository.entity.QuestionnaireInfoEntity
import com.callefen.question.repository.entity.SummaryEntity
import javax.inject.Inject

internal class QuestionDataMapper @Inject constructor(
    private val summaryDetailsMapper: SummaryDetailsMapper,
    private val allQuestionsMapper: AllQuestionsMapper,
    private val questionOneByOneMapper: QuestionOneByOneMapper
) : Mapper<QuestionInfo, QuestionnaireInfoEntity>() {

    /**
     * Constructs the three delegate mappers, each with its own no-argument dependency chain, for
     * use without injection.
     */
    constructor() : this(SummaryDetailsMapper(), AllQuestionsMapper(), QuestionOneByOneMapper())

    override fun map(from: QuestionnaireInfoEntity): QuestionInfo {
        // The when below has no else branch, so the compiler requires these four cases to cover
        // every QuestionInfoType value.
        val questionInfo = QuestionInfoType.fromString(from.type)
        return when (questionInfo) {
            QuestionInfoType.GET_ONE_BY_ONE -> {
                // This is an unchecked cast. If data is null or not a QuestionOneByOneDataEntity,
                // a ClassCastException or NullPointerException is thrown and the mapping fails.
                // The same holds for the other cast branches.
                val mappedOneQuestion =
                    questionOneByOneMapper.map(from.data as QuestionOneByOneDataEntity)
                QuestionInfo(
                    type = QuestionInfoType.GET_ONE_BY_ONE,
                    question = mappedOneQuestion
                )
            }
            QuestionInfoType.GET_ALL -> {
                val mappedAllQuestions =
                    allQuestionsMapper.map(from.data as AllQuestionsEntity)
                QuestionInfo(
                    type = QuestionInfoType.GET_ALL,
                    allQuestions = mappedAllQuestions
                )
            }
            QuestionInfoType.SUMMARY -> {
                val mappedSummary = summaryDetailsMapper.map(from.data as SummaryEntity)
                QuestionInfo(
                    type = QuestionInfoType.SUMMARY,
                    summary = mappedSummary
                )
            }
            // The data payload is not read in this branch, so it may be anything, including null.
            QuestionInfoType.NO_SUMMARY -> {
                QuestionInfo(
                    type = QuestionInfoType.NO_SUMMARY
                )
            }
        }
    }

    override fun reverse(to: QuestionInfo): QuestionnaireInfoEntity {
        TODO("Not yet implemented")
    }
}
