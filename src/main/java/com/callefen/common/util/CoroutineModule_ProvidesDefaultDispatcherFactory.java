/*
 * Hands out the default CoroutineDispatcher from the CoroutineModule singleton object. The factory
 * holds no state, so create returns one lazily built instance from InstanceHolder, and every get()
 * defers to the static providesDefaultDispatcher.
 */
package com.callefen.common.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static CoroutineModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    // A null dispatcher from the module fails fast here.
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.providesDefaultDispatcher());
  }

  private static final class InstanceHolder {
    private static final CoroutineModule_ProvidesDefaultDispatcherFactory INSTANCE = new CoroutineModule_ProvidesDefaultDispatcherFactory();
  }
}
