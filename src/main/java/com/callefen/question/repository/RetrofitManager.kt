/*
 * Builds a Retrofit instance for a given base URL. It combines Gson with a custom deserializer for
 * QuestionnaireInfoEntity, an OkHttp client with authentication and language interceptors and
 * fixed timeouts, and an RxJava2 call adapter. Each call to getRetrofit creates a new Gson, client
 * and Retrofit, and nothing is kept between calls.
 */
package com.callefen.question.repository

import com.google.gson.GsonBuilder
import com.callefen.question.parsers.QuestionnaireInfoEntityDeserializer
import com.callefen.question.repository.entity.QuestionnaireInfoEntity
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager {
    fun getRetrofit(
        baseUrl: String,
        store: AuthStore,
    ): Retrofit {
        val gsonBuilder = GsonBuilder()
        // Every QuestionnaireInfoEntity in a response body is parsed by this deserializer instead
        // of Gson's default reflection.
        gsonBuilder.registerTypeAdapter(
            QuestionnaireInfoEntity::class.java,
            QuestionnaireInfoEntityDeserializer()
        ).create()

        val gson = gsonBuilder.create()

        // Interceptors
        val languageInterceptor = AcceptedLanguageInterceptor()
        // OkHttp runs application interceptors in the order they are added, so this one runs
        // before the language interceptor.
        val authInterceptor = AuthenticationInterceptor(store)

        // OKHttp client
        val client = OkHttpClient.Builder()
            // Interceptors
            .addInterceptor(authInterceptor)
            .addInterceptor(languageInterceptor)
            // Timeouts
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

        // Retrofit builder
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
    }
}
