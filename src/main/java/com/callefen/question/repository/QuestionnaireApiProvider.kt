package com.callefen.question.repository

/**
 * It generates question-engine and care-transformation apis from a server url and a [AuthStore].
 */
object QuestionnaireApiProvider {

    /**
     * Server base url for question engine.
     * @param store [AuthStore] to provide authentication store variables.
     */
    fun getApi(
        baseUrl: String,
        store: AuthStore
    ): QuestionnaireApi {
        // Get the retrofit
        val retrofit = RetrofitManager()
            .getRetrofit(baseUrl, store)
        // Create questionnaire api using retrofit
        return retrofit.create(
            CsQuestionnaireApi::class.java
        )
    }

    /**
     * Server base url for questionnaire engine.
     * @param store [AuthStore] to provide authentication store variables.
     */
    fun getCtApi(
        baseUrl: String,
        store: AuthStore
    ): QuestionnaireApi {
        // Get the retrofit
        val retrofit = RetrofitManager()
            .getRetrofit(baseUrl, store)
        // Create questionnaire api using retrofit
        return retrofit.create(
            CtQuestionnaireApi::class.java
        )
    }
}
