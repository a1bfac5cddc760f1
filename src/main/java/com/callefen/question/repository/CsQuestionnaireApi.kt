/*
 * Binds each QuestionnaireApi operation to a path under the questionnaire-engine gateway prefix,
 * so that Retrofit can turn calls on the shared interface into HTTP requests relative to the base
 * URL. Every method sends a fixed "Accept-Language: en" header. AcceptedLanguageInterceptor, if
 * installed, rewrites only requests that already carry this header, replacing it with the device
 * locale.
 */
package com.callefen.question.repository

import com.callefen.question.repository.entity.AllQuestionsEntity
import com.callefen.question.repository.entity.AnswerEntity
import com.callefen.question.repository.entity.NoteEntity
import com.callefen.question.repository.entity.QuestionnaireEntity
import com.callefen.question.repository.entity.QuestionnaireInfoEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The class is an annotation project of Retrofit for question-engine
 */
interface CsQuestionnaireApi : QuestionnaireApi {

    /**
     * Posts one answer. answers below posts a whole list as a single JSON array body; both return
     * the same typed info wrapper.
     */
    @POST("gateway/services/questionnaire/api/v1/questionnaire-engine/answer")
    @Headers("Accept-Language: en")
    override suspend fun answer(@Body answer: AnswerEntity): QuestionnaireInfoEntity

    @POST("gateway/services/questionnaire/api/v1/questionnaire-engine/answers")
    @Headers("Accept-Language: en")
    override suspend fun answers(@Body answers: List<AnswerEntity>): QuestionnaireInfoEntity

    @GET("gateway/services/questionnaire/api/v1/questionnaire-engine/mine")
    @Headers("Accept-Language: en")
    override suspend fun getMyQuestionnaire(): List<QuestionnaireEntity>

    @POST("gateway/services/questionnaire/api/v1/questionnaire-engine/{id}/add-note")
    @Headers("Accept-Language: en")
    override suspend fun addNote(@Path("id") questionnaireId: Int, @Body note: NoteEntity)

    /**
     * Retrofit fills {id} in the path with questionnaireId, so for example 42 becomes
     * .../questionnaire-engine/42/previous-question.
     */
    @GET("gateway/services/questionnaire/api/v1/questionnaire-engine/{id}/previous-question")
    @Headers("Accept-Language: en")
    override suspend fun getPrevious(
        @Path("id") questionnaireId: Int
    ): QuestionnaireInfoEntity

    /**
     * On this backend the current question is fetched from current-question; the
     * care-transformation API maps the same method to next-question.
     */
    @GET("gateway/services/questionnaire/api/v1/questionnaire-engine/{id}/current-question")
    @Headers("Accept-Language: en")
    override suspend fun getCurrent(@Path("id") questionnaireId: Int): QuestionnaireInfoEntity

    /**
     * The body is read directly as AllQuestionsEntity, not through the typed
     * QuestionnaireInfoEntity wrapper that the other question calls return.
     */
    @GET("gateway/services/questionnaire/api/v1/questionnaire-engine/{id}/all-questions")
    @Headers("Accept-Language: en")
    override suspend fun getQuestions(@Path("id") questionnaireId: Int): AllQuestionsEntity
}
