/*
 * Dagger factory that supplies the view model's key string from KeyModule.provide. It holds no
 * state, so one shared instance, built lazily through the holder class, serves every caller of
 * create.
 */
package com.callefen.aria.view.account.create.fragments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateAccountValidatePhoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateAccountValidatePhoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so null never enters the
    // key set.
    return Preconditions.checkNotNullFromProvides(CreateAccountValidatePhoneViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreateAccountValidatePhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAccountValidatePhoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
