/*
 * Binds the two repositories to the data source interfaces that the sync feature depends on.
 * Singleton scope makes every consumer share one repository instance per component.
 */
package com.callefen.aoslib.di

import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource
import com.callefen.aos.sync.feature.launch.InhalerSessionDataSource
import com.callefen.aoslib.data.repository.InhalerInfoRepository
import com.callefen.aoslib.data.repository.InhalerSessionRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class InhalerLibModule {

    @Binds
    @Singleton
    abstract fun bindInhalerInfoDataSource(inhalerInfoRepository: InhalerInfoRepository): InhalerInfoDataSource

    @Binds
    @Singleton
    abstract fun bindInhalerSessionDataSource(inhalerSessionRepository: InhalerSessionRepository): InhalerSessionDataSource

}
