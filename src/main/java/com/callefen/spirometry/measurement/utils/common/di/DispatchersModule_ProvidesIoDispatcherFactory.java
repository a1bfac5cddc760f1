/*
 * Supplies the IO CoroutineDispatcher from DispatchersModule to Dagger, with get() and the static
 * providesIoDispatcher both reaching the same module method.
 */
package com.callefen.spirometry.measurement.utils.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchersModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  public static DispatchersModule_ProvidesIoDispatcherFactory create() {
    // Returns the same stateless instance every time, held in InstanceHolder and built on first
    // use.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIoDispatcher() {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(DispatchersModule.INSTANCE.providesIoDispatcher());
  }

  private static final class InstanceHolder {
    private static final DispatchersModule_ProvidesIoDispatcherFactory INSTANCE = new DispatchersModule_ProvidesIoDispatcherFactory();
  }
}
