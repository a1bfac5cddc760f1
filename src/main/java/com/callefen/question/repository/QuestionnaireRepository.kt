/*
 * Fetches questionnaires and questions from the remote api on the IO dispatcher and maps the
 * responses to model types. The questionnaire list is held as a DataRequest in a state flow.
 * updateQuestionnaires publishes Loading, success or Error into it, and both observers and the
 * questionnaires getter read from that flow. Question fetches, answers and notes are plain suspend
 * calls whose results go straight back to the caller and are not stored.
 */
package com.callefen.question.repository

import com.callefen.question.QuestionnaireDataSource
import com.callefen.question.QuestionnaireDataSource.DataRequest
import com.callefen.question.QuestionnaireDataSource.DataRequest.Companion.success
import com.callefen.question.QuestionnaireDataSource.DataRequest.Error
import com.callefen.question.QuestionnaireDataSource.DataRequest.Loading
import com.callefen.question.QuestionnaireDataSource.DataRequest.None
import com.callefen.question.model.Answer
import com.callefen.question.model.QuestionInfo
import com.callefen.question.model.Questionnaire
import com.callefen.question.repository.entity.AnswerEntity
import com.callefen.question.repository.entity.NoteEntity
import com.callefen.question.repository.mapper.AnswerMapper
import com.callefen.question.repository.mapper.QuestionDataMapper
import com.callefen.question.repository.mapper.QuestionnaireMapper
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class QuestionnaireRepository @Inject internal constructor(
    private val api: QuestionnaireApi,
    private val answerMapper: AnswerMapper = AnswerMapper(),
    private val questionInfoMapper: QuestionDataMapper = QuestionDataMapper(),
    private val questionnaireMapper: QuestionnaireMapper = QuestionnaireMapper(),
) : QuestionnaireDataSource {
    /**
     * Every api call runs under withContext on this dispatcher, so callers can invoke these
     * functions from any thread.
     */
    private val dispatcher = Dispatchers.IO
    /**
     * Starts as None until the first update. Because the class is a singleton, this one flow is
     * shared by every observer.
     */
    private val publishQuestionnaires = MutableStateFlow<DataRequest<List<Questionnaire>>>(None())
    override val observeQuestionnaires: Flow<DataRequest<List<Questionnaire>>> = publishQuestionnaires

    /**
     * Reads only the latest published value and never triggers a fetch. Call updateQuestionnaires
     * to refresh it.
     */
    override val questionnaires get() =
        publishQuestionnaires.value.currentOr(emptyList())

    override suspend fun updateQuestionnaires(startWithLoading: Boolean) {
        withContext(dispatcher) {
            // Captured once before any emit, so both Loading and a later Error keep the same
            // previous data.
            val currentValue = publishQuestionnaires.value.previous
            // When false, observers see no loading state and the flow moves straight to success or
            // Error.
            if (startWithLoading) publishQuestionnaires.emit(Loading(previous = currentValue))
            try {
                val response = api.getMyQuestionnaire()
                val mappedResponse = questionnaireMapper.map(response)
                publishQuestionnaires.emit(success(mappedResponse))
            } catch (ex: Exception) {
                // Any exception from the request or the mapping is published as Error instead of
                // thrown, so this function returns normally on failure.
                publishQuestionnaires.emit(Error(ex, previous = currentValue))
            }
        }
    }

    /**
     * Unlike updateQuestionnaires, this and the other question calls below let exceptions reach
     * the caller and publish nothing to the flow.
     */
    override suspend fun getCurrentQuestion(questionnaireId: Int) =
        withContext(dispatcher) {
            questionInfoMapper.map(
                api.getCurrent(questionnaireId)
            )
        }

    override suspend fun getPreviousQuestion(questionnaireId: Int) =
        withContext(dispatcher) {
            questionInfoMapper.map(
                api.getPrevious(questionnaireId)
            )
        }

    override suspend fun answer(
        questionId: Int,
        answer: String?,
        answers: List<String>?,
        comment: String?,
        units: String?,
        freeText: String?,
        skip: Boolean?
    ) = withContext(dispatcher) {
        // Packs the arguments as given, nulls included, into one AnswerEntity and maps the api's
        // reply to a QuestionInfo.
        questionInfoMapper.map(
            api.answer(
                answer = AnswerEntity(
                    questionId = questionId,
                    answer = answer,
                    answers = answers,
                    comment = comment,
                    skip = skip,
                    units = units,
                    freeText = freeText,
                )
            )
        )
    }

    override suspend fun answers(answers: List<Answer>): QuestionInfo {
        return withContext(dispatcher) {
            questionInfoMapper.map(
                api.answers(
                    answers = answerMapper.reverse(answers)
                )
            )
        }
    }

    override suspend fun addNote(questionnaireId: Int, note: String) {
        withContext(dispatcher) {
            // Any return value from the api is discarded; only failures reach the caller, as
            // exceptions.
            api.addNote(
                questionnaireId = questionnaireId,
                note = NoteEntity(note)
            )
        }
    }
}
