/*
 * Supplies the MoreTabViewModel key string through a single shared factory. create() hands out the
 * one instance, and get() and provide() both return KeyModule's string after checking that it is
 * non-null.
 */
package com.callefen.aria.view.main.moremenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoreTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MoreTabViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating the single instance until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final MoreTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoreTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
