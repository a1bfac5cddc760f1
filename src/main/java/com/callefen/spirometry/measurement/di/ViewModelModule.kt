/*
 * Provides singleton helpers for profile handling: date data for the default locale, height info,
 * a profile converter built on app resources, and a unit converter.
 */
package com.callefen.spirometry.measurement.di

import android.content.Context

import com.callefen.spirometry.measurement.feature.common.UnitConverter
import com.callefen.spirometry.measurement.feature.profile.ProfileConverter
import com.callefen.spirometry.measurement.feature.profile.input.DateInfo
import com.callefen.spirometry.measurement.feature.profile.input.HeightInfo

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

import javax.inject.Singleton

@Module
class ViewModelModule {

    @Provides
    @Singleton
    fun provideDateInfo(): DateInfo = DateInfo(Calendar.getInstance(),
        DateFormatSymbols(Locale.getDefault()))

    @Provides
    @Singleton
    fun provideHeightInfo(): HeightInfo = HeightInfo

    @Provides
    @Singleton
    fun provideProfileConverter(
        @ApplicationContext context: Context,
        dateInfo: DateInfo,
        heightInfo: HeightInfo
    ): ProfileConverter =
        ProfileConverter(
            res = context.resources,
            dateInfo = dateInfo,
            heightInfo = heightInfo
        )

    @Provides
    @Singleton
    fun provideUnitConverter(): UnitConverter = UnitConverter
}
