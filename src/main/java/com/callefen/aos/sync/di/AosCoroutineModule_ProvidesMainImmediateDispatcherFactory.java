/*
 * Exposes the main-immediate CoroutineDispatcher from AosCoroutineModule through Dagger's Factory
 * interface; get, create and the static provider all lead to one module call guarded against null.
 */
package com.callefen.aos.sync.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AosCoroutineModule_ProvidesMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesMainImmediateDispatcher();
  }

  public static AosCoroutineModule_ProvidesMainImmediateDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainImmediateDispatcher() {
    // A null from the module fails here with NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(AosCoroutineModule.INSTANCE.providesMainImmediateDispatcher());
  }

  private static final class InstanceHolder {
    private static final AosCoroutineModule_ProvidesMainImmediateDispatcherFactory INSTANCE = new AosCoroutineModule_ProvidesMainImmediateDispatcherFactory();
  }
}
