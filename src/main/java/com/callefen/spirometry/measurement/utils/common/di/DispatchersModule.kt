/*
 * Dagger module that binds the Default and IO coroutine dispatchers under qualifiers, so a class
 * injects @DefaultDispatcher or @IoDispatcher instead of naming Dispatchers itself.
 */
package com.callefen.spirometry.measurement.utils.common.di

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
object DispatchersModule {

  @DefaultDispatcher
  @Provides
  fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

  @IoDispatcher
  @Provides
  fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
