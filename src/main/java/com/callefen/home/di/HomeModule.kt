/*
 * Dagger module that provides HomeRepository wherever a HomeDataSource is injected.
 */
package com.callefen.home.di

import com.callefen.home.repository.HomeDataSource
import com.callefen.home.repository.HomeRepository
import dagger.Binds
import dagger.Module

@Module
internal abstract class HomeModule {

    @Binds
    internal abstract fun bindDataSource(repo: HomeRepository): HomeDataSource

}
