/*
 * Supplies the default CoroutineDispatcher from AosCoroutineModule as a Dagger factory; get and
 * the static method both delegate to the module and reject a null result.
 */
package com.callefen.aos.sync.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AosCoroutineModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  /**
   * Every call returns the same stateless instance, created lazily when InstanceHolder is first
   * loaded.
   */
  public static AosCoroutineModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(AosCoroutineModule.INSTANCE.providesDefaultDispatcher());
  }

  private static final class InstanceHolder {
    private static final AosCoroutineModule_ProvidesDefaultDispatcherFactory INSTANCE = new AosCoroutineModule_ProvidesDefaultDispatcherFactory();
  }
}
