package com.callefen.adheriumlib.di

import com.callefen.ixrovik.api.IxrovikApi
import com.callefen.ixrovik.api.IxrovikMedicationApi
import com.callefen.ixrovik.nav.IxrovikRouteNavigator
import com.callefen.adheriumlib.launch.IxrovikRouteNavigatorAdapter
import com.callefen.navigation.RouteNavigator

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

/**
 * Both APIs are built from the same Retrofit instance, so they share its base URL and client.
 */
@Module
class IxrovikApiModule {

    @Provides
    @Singleton
    fun provideIxrovikApi(retrofit: Retrofit): IxrovikApi {
        return retrofit.create(IxrovikApi::class.java)
    }

    @Provides
    @Singleton
    fun provideIxrovikMedicationApi(retrofit: Retrofit): IxrovikMedicationApi {
        return retrofit.create(IxrovikMedicationApi::class.java)
    }

    @Provides
    @Singleton
    fun provideRouting(routeNavigator: RouteNavigator): IxrovikRouteNavigator {
        // Wraps the app navigator so the Ixrovik code sees only its own navigator interface.
        return IxrovikRouteNavigatorAdapter(routeNavigator)
    }
}
