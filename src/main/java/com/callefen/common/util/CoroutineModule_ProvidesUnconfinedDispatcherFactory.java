/*
 * Supplies the unconfined CoroutineDispatcher from the CoroutineModule singleton object, and
 * throws through checkNotNullFromProvides if that module method returns null.
 */
package com.callefen.common.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvidesUnconfinedDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesUnconfinedDispatcher();
  }

  public static CoroutineModule_ProvidesUnconfinedDispatcherFactory create() {
    // With no dependencies there are no fields, so every caller reuses the lazily created
    // InstanceHolder singleton instead of allocating a factory per request.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesUnconfinedDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.providesUnconfinedDispatcher());
  }

  private static final class InstanceHolder {
    private static final CoroutineModule_ProvidesUnconfinedDispatcherFactory INSTANCE = new CoroutineModule_ProvidesUnconfinedDispatcherFactory();
  }
}
