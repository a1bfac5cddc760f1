/*
 * Supplies the main CoroutineDispatcher from AosCoroutineModule to Dagger; get forwards to the
 * static method, which asks the module and rejects null.
 */
package com.callefen.aos.sync.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AosCoroutineModule_ProvidesMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesMainDispatcher();
  }

  public static AosCoroutineModule_ProvidesMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(AosCoroutineModule.INSTANCE.providesMainDispatcher());
  }

  /**
   * The holder class defers creating the single factory instance until create is first called,
   * relying on JVM class initialization for one-time setup.
   */
  private static final class InstanceHolder {
    private static final AosCoroutineModule_ProvidesMainDispatcherFactory INSTANCE = new AosCoroutineModule_ProvidesMainDispatcherFactory();
  }
}
