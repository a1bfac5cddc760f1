/*
 * Hilt module installed in the singleton component that binds ManualDataRepository as the
 * implementation for ManualDataDataSource.
 */
package com.callefen.action.di

import com.callefen.action.manual.repository.ManualDataDataSource
import com.callefen.action.manual.repository.ManualDataRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
internal abstract class ActionModule {
  /**
   * Dagger reads only the signature here: any request for ManualDataDataSource is served with the
   * injected repository.
   */
  @Binds
  internal abstract fun bindManualDataSource(
    repo: ManualDataRepository,
  ): ManualDataDataSource
}
