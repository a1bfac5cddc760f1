/*
 * Builds singleton Retrofit proxies for the three inhaler APIs. Each one is created once per
 * component from a Retrofit supplied elsewhere.
 */
package com.callefen.aoslib.di

import com.callefen.aoslib.data.api.InhalerInfoApi
import com.callefen.aoslib.data.api.InhalerMedicationApi
import com.callefen.aoslib.data.api.InhalerSessionApi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class InhalerApiModule {

    @Provides
    @Singleton
    fun provideMedicine(retrofit: Retrofit): InhalerMedicationApi {
        return retrofit.create(InhalerMedicationApi::class.java)
    }

    @Provides
    @Singleton
    fun provideInhalerInfoApi (retrofit: Retrofit): InhalerInfoApi {
        return retrofit.create(InhalerInfoApi::class.java)
    }

    @Provides
    @Singleton
    fun provideInhalerSessionApi (@Named("RETROFIT_SERIALIZE_NULLS") retrofit: Retrofit): InhalerSessionApi {
        return retrofit.create(InhalerSessionApi::class.java)
    }
}
