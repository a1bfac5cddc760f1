package com.callefen.aria.data.di

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton

/**
 * The two preference files: "Auth" holds the token (AuthStore), "Local" the region and app
 * settings (LocalSettingsRepository).
 */
@Module
class SharedPreferencesModule {

    @Provides
    @Singleton
    @Named("Auth")
    fun provideAuthPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("auth", Context.MODE_PRIVATE)

    @Provides
    @Singleton
    @Named("Local")
    fun provideLocalPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("local", Context.MODE_PRIVATE)
}
