/*
 * Maps data-source interfaces to concrete repositories for Dagger, so code that injects an
 * interface receives its bound implementation as a singleton-scoped binding.
 */
package com.callefen.spirometry.measurement.di

import com.callefen.spirometry.measurement.airnext.SpirometerDataSource
import com.callefen.spirometry.measurement.airnext.SpirometerRepository
import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceDataSource
import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceRepository
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfoDataSourceInput
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.session.ConfigDataSourceInput
import com.callefen.spirometry.measurement.session.SessionDataSource
import com.callefen.spirometry.measurement.session.SessionProgressUpdaterInput

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
interface DataModule {

    @Binds
    @Singleton
    fun bindSpirometerDataSource(repository: SpirometerRepository): SpirometerDataSource

    @Binds
    @Singleton
    fun bindSpirometerDeviceDataSource(repository: SpirometerDeviceRepository): SpirometerDeviceDataSource

    @Binds
    @Singleton
    fun bindSessionDataSource(repository: SpirometryInputHolder): SessionDataSource

    @Binds
    @Singleton
    fun bindSessionProgressUpdater(repository: SpirometryInputHolder): SessionProgressUpdaterInput

    @Binds
    @Singleton
    fun bindSpirometerInfoDataSource(repository: SpirometryInputHolder): SpirometerInfoDataSourceInput

    @Binds
    @Singleton
    fun bindProfileDataSource(repository: SpirometryInputHolder): ProfileDataSourceInput

    @Binds
    @Singleton
    fun bindConfigDataSource(repository: SpirometryInputHolder): ConfigDataSourceInput
}
