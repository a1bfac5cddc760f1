/*
 * Supplies the IO CoroutineDispatcher by calling providesIoDispatcher on the CoroutineModule
 * singleton, and fails on a null result. create shares one stateless factory instance through
 * InstanceHolder.
 */
package com.callefen.common.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  public static CoroutineModule_ProvidesIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.providesIoDispatcher());
  }

  private static final class InstanceHolder {
    /**
     * This instance is initialized when InstanceHolder is first touched, which in this file
     * happens on the first create call.
     */
    private static final CoroutineModule_ProvidesIoDispatcherFactory INSTANCE = new CoroutineModule_ProvidesIoDispatcherFactory();
  }
}
