/*
 * Maps the shared QuestionnaireApi operations onto the care-transformation paths under
 * "api/questionnaire", which are relative to the base URL given to Retrofit. Each method sends a
 * fixed "Accept-Language: en" header, matching the question-engine variant.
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
 * The class is an annotation project of Retrofit for care-transformation
 */
interface CtQuestionnaireApi : QuestionnaireApi {

    @POST("api/questionnaire/answer")
    @Headers("Accept-Language: en")
    override suspend fun answer(@Body answer: AnswerEntity): QuestionnaireInfoEntity

    @POST("api/questionnaire/answers")
    @Headers("Accept-Language: en")
    override suspend fun answers(@Body answers: List<AnswerEntity>): QuestionnaireInfoEntity

    /**
     * The user's questionnaires come from the bare collection path, with no id segment.
     */
    @GET("api/questionnaire")
    @Headers("Accept-Language: en")
    override suspend fun getMyQuestionnaire(): List<QuestionnaireEntity>

    @POST("api/questionnaire/{id}/add-note")
    @Headers("Accept-Language: en")
    override suspend fun addNote(@Path("id") questionnaireId: Int, @Body note: NoteEntity)

    /**
     * {id} is filled from questionnaireId, so 7 gives api/questionnaire/7/previous-question.
     */
    @GET("api/questionnaire/{id}/previous-question")
    @Headers("Accept-Language: en")
    override suspend fun getPrevious(
        @Path("id") questionnaireId: Int
    ): QuestionnaireInfoEntity

    /**
     * getCurrent is routed to next-question here, while the question-engine API uses
     * current-question for the same call.
     */
    @GET("api/questionnaire/{id}/next-question")
    @Headers("Accept-Language: en")
    override suspend fun getCurrent(@Path("id") questionnaireId: Int): QuestionnaireInfoEntity

    @GET("api/questionnaire/{id}/all-questions")
    @Headers("Accept-Language: en")
    override suspend fun getQuestions(@Path("id") questionnaireId: Int): AllQuestionsEntity
}
