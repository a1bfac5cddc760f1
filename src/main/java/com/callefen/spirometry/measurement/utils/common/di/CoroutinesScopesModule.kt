/*
 * Supplies one CoroutineScope per component, running on the default dispatcher with a
 * SupervisorJob, so a failing child coroutine does not cancel its siblings.
 */
package com.callefen.spirometry.measurement.utils.common.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
object CoroutinesScopesModule {

  @Singleton
  @Provides
  fun providesCoroutineScope(@DefaultDispatcher defaultDispatcher: CoroutineDispatcher): CoroutineScope =
      CoroutineScope(SupervisorJob() + defaultDispatcher)
}
