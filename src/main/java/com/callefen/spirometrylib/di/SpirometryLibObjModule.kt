/*
 * Supplies objects that are built with the application context. A fresh
 * SpirometryProgressInteractor is created for each injection, wired to the bound
 * SpirometryDataSource, while WritableParams is a single shared instance.
 */
package com.callefen.spirometrylib.di

import android.content.Context
import com.callefen.spirometrylib.input.WritableParams
import com.callefen.spirometrylib.repository.SpirometryDataSource
import com.callefen.spirometrylib.repository.SpirometryProgressInteractor
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class SpirometryLibObjModule {

    companion object {
        @Provides
        fun provideProgressInteractor(
            @ApplicationContext context: Context,
            spirometryDataSource: SpirometryDataSource
        ) = SpirometryProgressInteractor(context, spirometryDataSource)

        @Provides
        @Singleton
        fun provideWritableParams(
            @ApplicationContext context: Context
        ) = WritableParams(context)
    }
}
