/*
 * Contract for loading questionnaires and stepping through their questions, where each answer call
 * returns the next QuestionInfo. Load progress is modelled by DataRequest. Its states keep the
 * last known value, so callers can go on showing that value while loading or after an error.
 */
package com.callefen.question

import com.callefen.question.model.Answer
import com.callefen.question.model.QuestionInfo
import com.callefen.question.model.Questionnaire
import kotlinx.coroutines.flow.Flow

interface QuestionnaireDataSource {

    /**
     * previous is the value carried by the state; finalState is true only for Data and Error.
     */
    sealed class DataRequest<out T>(val previous: T? = null, val finalState: Boolean = false) {
        class None<out T> : DataRequest<T>()
        class Loading<out T>(previous: T? = null) : DataRequest<T>(previous)
        data class Data<out T>(val data: T) : DataRequest<T>(data, true)
        class Error<out T>(val error: Throwable, previous: T? = null) : DataRequest<T>(previous, true)

        val isLoading get() = this is Loading
        val isError get() = this is Error

        val isNone get() = this is None

        companion object {
            fun <T> success(data: T): DataRequest<T> = Data(data)
        }
    }

    /**
     * Falls back to or whenever currentOrNull gives null, including a Data that holds null.
     */
    fun <T> DataRequest<T>.currentOr(or: T) = currentOrNull() ?: or

    /**
     * Loading and Error yield their carried previous value, Data yields its data, and None gives
     * null; e.g. Loading(previous = listA).currentOr(emptyList()) returns listA.
     */
    fun <T> DataRequest<T>.currentOrNull(): T?  {
        return when (this) {
            is DataRequest.Loading -> previous
            is DataRequest.Data -> data
            is DataRequest.Error -> previous
            else -> null
        }
    }

    val observeQuestionnaires: Flow<DataRequest<List<Questionnaire>>>
    val questionnaires: List<Questionnaire>

    suspend fun updateQuestionnaires(startWithLoading: Boolean)
    suspend fun getCurrentQuestion(questionnaireId: Int): QuestionInfo
    suspend fun getPreviousQuestion(questionnaireId: Int): QuestionInfo

    suspend fun answer(
        questionId: Int,
        answer: String?,
        answers: List<String>?,
        comment: String? = "",
        units: String? = null,
        freeText: String?,
        skip: Boolean? = null
    ): QuestionInfo
    suspend fun answers(answers: List<Answer>): QuestionInfo
    suspend fun addNote(questionnaireId: Int, note: String)

}
