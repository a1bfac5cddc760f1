package com.callefen.aria.data.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.callefen.aria.data.interceptor.AcceptedLanguageInterceptor
import com.callefen.aria.data.interceptor.AuthenticationInterceptor
import com.callefen.aria.data.interceptor.BaseUrlInterceptor
import com.callefen.aria.data.interceptor.CheckStatusInterceptor
import com.callefen.aria.data.interceptor.UserAgentInterceptor
import com.callefen.aria.domain.ext.Constants
import com.callefen.home.repository.SectionEntity
import com.callefen.home.repository.parsers.HomeDeSerializer
import com.callefen.offline.OfflineInterceptor
import com.callefen.question.parsers.QuestionnaireInfoEntityDeserializer
import com.callefen.question.repository.entity.QuestionnaireInfoEntity
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's one OkHttp client and its Retrofit instances. BaseUrlInterceptor points each request
 * at the region's host; the last interceptor, OfflineInterceptor, answers it from the app's local
 * store, so no request leaves the device.
 */
@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(SectionEntity::class.java, HomeDeSerializer())
        .registerTypeAdapter(QuestionnaireInfoEntity::class.java, QuestionnaireInfoEntityDeserializer())
        .create()

    @Provides
    @Singleton
    fun provideOfflineInterceptor(): OfflineInterceptor = OfflineInterceptor()

    @Provides
    @Singleton
    fun provideOkHttpClient(
        authenticationInterceptor: AuthenticationInterceptor,
        acceptedLanguageInterceptor: AcceptedLanguageInterceptor,
        baseUrlInterceptor: BaseUrlInterceptor,
        checkStatusInterceptor: CheckStatusInterceptor,
        offlineInterceptor: OfflineInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order added: headers first, then the host, then
        // the status check, which sees the answer of the offline backend.
        return OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(acceptedLanguageInterceptor)
            .addInterceptor(baseUrlInterceptor)
            .addInterceptor(checkStatusInterceptor)
            .addInterceptor(offlineInterceptor)
            .connectTimeout(Constants.Network.CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(Constants.Network.READ_WRITE_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(Constants.Network.READ_WRITE_TIMEOUT, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * For APIs whose bodies must carry null fields: the same client, with a Gson that writes them.
     */
    @Provides
    @Singleton
    @Named("RETROFIT_SERIALIZE_NULLS")
    fun provideRetrofitSerializeNulls(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().serializeNulls().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    companion object {
        /** Replaced per request by BaseUrlInterceptor with the selected region's host. */
        private const val BASE_URL = "https://localhost/"
    }
}
