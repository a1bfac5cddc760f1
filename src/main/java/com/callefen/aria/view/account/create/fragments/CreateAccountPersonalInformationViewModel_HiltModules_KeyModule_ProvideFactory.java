/*
 * Serves the key string of CreateAccountPersonalInformationViewModel as a Factory. It reuses one
 * shared instance and rejects a null value.
 */
package com.callefen.aria.view.account.create.fragments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CreateAccountPersonalInformationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateAccountPersonalInformationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Returns the same holder instance on every call; the holder class loads on first use, so the
    // instance is created lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateAccountPersonalInformationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreateAccountPersonalInformationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAccountPersonalInformationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
