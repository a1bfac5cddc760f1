/*
 * Adapts KeyModule.provide() into a Factory<String> for Dagger, with one shared stateless instance
 * returned from create().
 */
package com.callefen.spirometrylib.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestTypeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TestTypeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null, which keeps null out of the key
    // set.
    return Preconditions.checkNotNullFromProvides(TestTypeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates INSTANCE the first time create() touches it, and the JVM runs that
   * initialization only once.
   */
  private static final class InstanceHolder {
    private static final TestTypeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TestTypeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
