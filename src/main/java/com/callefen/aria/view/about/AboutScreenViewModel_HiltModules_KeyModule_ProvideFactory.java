/*
 * Hands the AboutScreenViewModel key string to Dagger through one shared factory. Its provide
 * throws if KeyModule returns null.
 */
package com.callefen.aria.view.about;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AboutScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AboutScreenViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays building the shared instance until create is first called.
   */
  private static final class InstanceHolder {
    private static final AboutScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
