/*
 * Gives Dagger one shared MedicationApi, which Retrofit builds from the interface using the
 * injected Retrofit instance.
 */
package com.callefen.medicine.di

import com.callefen.medicine.repository.MedicationApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object MedicineModule {

    @Provides
    @Singleton
    fun provideDrugApi(retrofit: Retrofit): MedicationApi {
        return retrofit.create(MedicationApi::class.java)
    }
}
