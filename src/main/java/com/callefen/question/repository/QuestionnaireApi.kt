/*
 * Declares the questionnaire operations shared by both backends. CsQuestionnaireApi and
 * CtQuestionnaireApi override each operation with their own HTTP method and path, and
 * QuestionnaireApiProvider returns either one as this type, so callers do not depend on the
 * backend.
 */
package com.callefen.question.repository

import com.callefen.question.repository.entity.AllQuestionsEntity
import com.callefen.question.repository.entity.AnswerEntity
import com.callefen.question.repository.entity.NoteEntity
import com.callefen.question.repository.entity.QuestionnaireEntity
import com.callefen.question.repository.entity.QuestionnaireInfoEntity
import retrofit2.http.Body
import retrofit2.http.Path

/**
 * Retrofit annotation project
 */
private const val acceptLanguageHeader ="Accept-Language: en"

interface QuestionnaireApi {

    suspend fun answer(@Body answer: AnswerEntity): QuestionnaireInfoEntity

    suspend fun answers(@Body answers: List<AnswerEntity>): QuestionnaireInfoEntity

    suspend fun getMyQuestionnaire(): List<QuestionnaireEntity>

    /**
     * addNote returns no value; completing without an exception is the only sign that it
     * succeeded.
     */
    suspend fun addNote(@Path("id") questionnaireId: Int, @Body note: NoteEntity)

    suspend fun getPrevious(@Path("id") questionnaireId: Int): QuestionnaireInfoEntity

    suspend fun getCurrent(@Path("id") questionnaireId: Int): QuestionnaireInfoEntity

    suspend fun getQuestions(@Path("id") questionnaireId: Int): AllQuestionsEntity
}
