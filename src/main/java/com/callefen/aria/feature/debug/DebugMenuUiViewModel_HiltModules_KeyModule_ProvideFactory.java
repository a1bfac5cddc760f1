/*
 * Exposes the DebugMenuUiViewModel key from KeyModule.provide as a Dagger Factory of String. The
 * factory is stateless, so one shared instance serves every create call.
 */
package com.callefen.aria.feature.debug;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DebugMenuUiViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DebugMenuUiViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check throws only if provide returns null, which this constant never does.
    return Preconditions.checkNotNullFromProvides(DebugMenuUiViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DebugMenuUiViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuUiViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
