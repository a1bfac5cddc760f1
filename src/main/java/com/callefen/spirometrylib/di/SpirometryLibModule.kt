/*
 * Binds the config repository and the spirometry repository to their data-source interfaces, so
 * injecting either interface yields the matching concrete repository, kept as one instance per
 * component.
 */
package com.callefen.spirometrylib.di

import com.callefen.spirometrylib.repository.SpirometryConfigDataSource
import com.callefen.spirometrylib.repository.SpirometryConfigRepository
import com.callefen.spirometrylib.repository.SpirometryDataSource
import com.callefen.spirometrylib.repository.SpirometryRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class SpirometryLibModule {

    @Binds
    @Singleton
    abstract fun bindSpirometryConfigDataSource(spirometryRepository: SpirometryConfigRepository): SpirometryConfigDataSource

    @Binds
    @Singleton
    abstract fun bindSpirometryDataSource(spirometryRepository: SpirometryRepository): SpirometryDataSource
}
