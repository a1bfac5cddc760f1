/*
 * Supplies the immediate main CoroutineDispatcher. get() and the static
 * providesMainImmediateDispatcher both end in
 * CoroutineModule.INSTANCE.providesMainImmediateDispatcher, whose result is checked for null
 * before it is returned.
 */
package com.callefen.common.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvidesMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesMainImmediateDispatcher();
  }

  public static CoroutineModule_ProvidesMainImmediateDispatcherFactory create() {
    // Returns the same holder-built instance on every call, since the factory keeps no
    // per-instance state.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainImmediateDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.providesMainImmediateDispatcher());
  }

  private static final class InstanceHolder {
    private static final CoroutineModule_ProvidesMainImmediateDispatcherFactory INSTANCE = new CoroutineModule_ProvidesMainImmediateDispatcherFactory();
  }
}
