/*
 * Supplies the unconfined CoroutineDispatcher from AosCoroutineModule to Dagger through a single
 * shared factory that forwards to the module and rejects null.
 */
package com.callefen.aos.sync.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AosCoroutineModule_ProvidesUnconfinedDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    // No caching happens in this factory: each get asks the module again, so whether the same
    // dispatcher comes back depends on the module.
    return providesUnconfinedDispatcher();
  }

  public static AosCoroutineModule_ProvidesUnconfinedDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesUnconfinedDispatcher() {
    return Preconditions.checkNotNullFromProvides(AosCoroutineModule.INSTANCE.providesUnconfinedDispatcher());
  }

  private static final class InstanceHolder {
    private static final AosCoroutineModule_ProvidesUnconfinedDispatcherFactory INSTANCE = new AosCoroutineModule_ProvidesUnconfinedDispatcherFactory();
  }
}
