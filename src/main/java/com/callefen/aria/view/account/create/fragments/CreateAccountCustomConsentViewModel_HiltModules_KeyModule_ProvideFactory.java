/*
 * Gives Dagger the CreateAccountCustomConsentViewModel key string through one shared factory.
 * provide delegates to KeyModule and throws if the result is null.
 */
package com.callefen.aria.view.account.create.fragments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateAccountCustomConsentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateAccountCustomConsentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateAccountCustomConsentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The lazily loaded holder creates the single instance only when create first accesses it.
   */
  private static final class InstanceHolder {
    private static final CreateAccountCustomConsentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAccountCustomConsentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
