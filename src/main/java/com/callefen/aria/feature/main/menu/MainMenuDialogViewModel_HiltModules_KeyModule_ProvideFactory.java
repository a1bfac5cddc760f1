/*
 * Provides the MainMenuDialogViewModel key string to Dagger through one shared factory; get and
 * the static provide both return the value of KeyModule.provide after a null check.
 */
package com.callefen.aria.feature.main.menu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainMenuDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainMenuDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MainMenuDialogViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder is loaded on the first create call, which builds the single instance lazily.
   */
  private static final class InstanceHolder {
    private static final MainMenuDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainMenuDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
