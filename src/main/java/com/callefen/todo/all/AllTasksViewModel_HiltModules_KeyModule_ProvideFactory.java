/*
 * Exposes KeyModule.provide() as a Factory<String> for Dagger, with create() returning one shared
 * stateless instance.
 */
package com.callefen.todo.all;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllTasksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllTasksViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null, so a null key never reaches the
    // set.
    return Preconditions.checkNotNullFromProvides(AllTasksViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created only when create() first reads it, and the JVM performs that
   * initialization once.
   */
  private static final class InstanceHolder {
    private static final AllTasksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllTasksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
