/*
 * Maps a question entity to the Question model. It delegates the answer, styles and validation to
 * their mappers and builds each Choice inline. Each choice's selected flag is derived from the
 * question's answer.
 */
package com.callefen.question.repository.mapper

import com.callefen.question.model.Choice
import com.callefen.question.model.Question
import com.callefen.question.model.QuestionType
import com.callefen.question.repository.entity.AnswerEntity
import com.callefen.question.repository.entity.QuestionDetailsEntity
import javax.inject.Inject

internal class QuestionMapper @Inject constructor(
    private val answerMapper: AnswerMapper,
    private val questionStyleMapper: QuestionStyleMapper,
    private val questionnaireValidationMapper: QuestionnaireValidationMapper
) :
    Mapper<Question, QuestionDetailsEntity>() {
    constructor() : this(
        AnswerMapper(),
        QuestionStyleMapper(),
        QuestionnaireValidationMapper()
    )

    /**
     * The type string is parsed once for the question and again for every choice. A missing
     * skipText becomes "", while a null answer, style or validation stays null.
     */
    override fun map(from: QuestionDetailsEntity): Question {
        return Question(
            id = from.id,
            questionNumber = from.questionNumber,
            totalQuestions = from.totalQuestions,
            totalAnsweredQuestions = from.totalAnsweredQuestions,
            title = from.title,
            hint = from.hint,
            description = from.description,
            question = from.question,
            instruction = from.instruction,
            skipText = from.skipText ?: "",
            type = QuestionType.fromString(from.type),
            optional = from.optional,
            choices = from.choices.map {
                // Each choice records its parent question's id as questionIndex and takes the
                // question's type. Its style is mapped only when the entity has one.
                Choice(
                    id = it.id,
                    questionIndex = from.id,
                    title = it.title,
                    selected = convertChoice(from.answer, it.id),
                    type = QuestionType.fromString(from.type),
                    style = it.style?.let { entity -> questionStyleMapper.map(entity) },
                    isFreeText = it.freeText,
                    allowEmptyText = it.allowEmptyText
                )
            }.toMutableList(),
            answer = from.answer?.let {
                answerMapper.map(it)
            },
            style = from.style?.let { questionStyleMapper.map(it) },
            validation = from.validation?.let {
                questionnaireValidationMapper.map(it)
            }
        )
    }

    // A choice counts as selected when its id is in the answer list or in the answer text
    fun convertChoice(answer: AnswerEntity?, choiceId: Int): Boolean {
        return answer?.let {
            // The answer is mapped again for every choice. For example, answer "3" with empty
            // answers selects choice 3, and answers ["1","4"] select choices 1 and 4. A null
            // answer yields false through the elvis.
            val mappedAnswers = answerMapper.map(it)
            mappedAnswers.answers.contains(choiceId.toString()) ||
                    mappedAnswers.answer == choiceId.toString()
        } ?: false
    }

    override fun reverse(to: Question): QuestionDetailsEntity {
        TODO("Not yet implemented")
    }
}
