/*
 * Supplies the view-model key string through a single shared factory instance that delegates to
 * KeyModule.provide().
 */
package com.callefen.action.manual;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ManualDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ManualDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide() returns null, so get() never yields
    // null.
    return Preconditions.checkNotNullFromProvides(ManualDataViewModel_HiltModules.KeyModule.provide());
  }

  // The INSTANCE field is initialised only when create() first touches this holder class,
  // following JVM class-initialisation rules.
  private static final class InstanceHolder {
    private static final ManualDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManualDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
