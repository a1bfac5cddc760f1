/*
 * Dagger module that makes the link-device repository the singleton implementation of its data
 * source interface.
 */
package com.callefen.hub.di

import com.callefen.hub.admin.data.HubLinkDeviceDataSource
import com.callefen.hub.admin.data.HubLinkDeviceRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

/**
 * Dagger bindings for the Hub lib.
 */
@Module
internal abstract class HubLibModule {

    /**
     * Each injection of HubLinkDeviceDataSource gets the single scoped HubLinkDeviceRepository
     * instance.
     */
    @Binds @Singleton abstract fun bindAssociation(
        repo: HubLinkDeviceRepository
    ): HubLinkDeviceDataSource
}
