/*
 * Binds each interface the app injects to its concrete implementation, so a consumer asks for the
 * interface type and gets that implementation. Each binding is marked @Singleton, so every
 * consumer in the component that installs this module shares one instance. The class is abstract
 * because @Binds methods have no body. Dagger only needs the signature to route the interface to
 * the parameter type. Each implementation must therefore be constructible by Dagger itself.
 */
package com.callefen.aos.sync.di

import com.callefen.aos.sync.feature.device.InhalerDataSource
import com.callefen.aos.sync.feature.device.InhalerRepository
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.launch.AosConfigHolderApp
import com.callefen.aos.sync.feature.owner.InhalerOwnerDataSource
import com.callefen.aos.sync.feature.owner.InhalerOwnerRepository
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncDataSource
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncRepository
import com.callefen.aos.sync.util.ext.AosEasyPermissionUtil
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import com.callefen.aos.ui.interactor.InhalerInfoCreationDataSource
import com.callefen.aos.ui.interactor.InhalerInfoCreationRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class InhalerModule {
    @Binds
    @Singleton
    abstract fun bindHolder(holder: AosConfigHolderApp): AosConfigHolder

    @Binds
    @Singleton
    abstract fun bindInhalerDataSource(inhalerRepository: InhalerRepository): InhalerDataSource

    @Binds
    @Singleton
    abstract fun bindInhalerInfoCreationDataSource(inhalerInfoRepository: InhalerInfoCreationRepository): InhalerInfoCreationDataSource

    @Binds
    @Singleton
    abstract fun bindInhalerOwnerDataSource(inhalerOwnerRepository: InhalerOwnerRepository): InhalerOwnerDataSource

    @Binds
    @Singleton
    abstract fun bindInhalerSyncDataSource(inhalerSyncRepository: InhalerSyncRepository): InhalerSyncDataSource

    @Binds
    @Singleton
    abstract fun bindPermissionUtil(easyPermissionUtil: AosEasyPermissionUtil): AosPermissionUtil
}
