/*
 * Supplies the IO CoroutineDispatcher from AosCoroutineModule to Dagger; get forwards to the
 * static providesIoDispatcher, which calls the module each time.
 */
package com.callefen.aos.sync.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AosCoroutineModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  public static AosCoroutineModule_ProvidesIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIoDispatcher() {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // dispatcher.
    return Preconditions.checkNotNullFromProvides(AosCoroutineModule.INSTANCE.providesIoDispatcher());
  }

  private static final class InstanceHolder {
    private static final AosCoroutineModule_ProvidesIoDispatcherFactory INSTANCE = new AosCoroutineModule_ProvidesIoDispatcherFactory();
  }
}
