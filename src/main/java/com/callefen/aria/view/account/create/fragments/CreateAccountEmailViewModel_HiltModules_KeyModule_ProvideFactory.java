/*
 * Supplies the CreateAccountEmailViewModel key string to Dagger. One shared factory is used, and
 * provide throws when KeyModule returns null.
 */
package com.callefen.aria.view.account.create.fragments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateAccountEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateAccountEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateAccountEmailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays creating the shared instance until create is first called.
   */
  private static final class InstanceHolder {
    private static final CreateAccountEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAccountEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
