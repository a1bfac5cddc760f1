/*
 * Exposes the ExitTestViewModel key string through one shared, stateless Factory.
 */
package com.callefen.spirometry.measurement.feature.result;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the key provided into the set by {@link ExitTestViewModel_HiltModules.KeyModule}.
 */
public final class ExitTestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExitTestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null result from the module method, so no null key
    // enters the set.
    return Preconditions.checkNotNullFromProvides(ExitTestViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialization runs once, on first access, so create always returns the same factory,
   * built on its first call.
   */
  private static final class InstanceHolder {
    private static final ExitTestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExitTestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
