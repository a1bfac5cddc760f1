/*
 * Exposes KeyModule.provide()'s key string as a Factory. create() always returns the single
 * instance from InstanceHolder, which the JVM builds on first access. provide() throws if
 * KeyModule returns null instead of letting a null key into the set.
 */
package com.callefen.aria.feature.timeline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeLineTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TimeLineTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TimeLineTabViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TimeLineTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimeLineTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
