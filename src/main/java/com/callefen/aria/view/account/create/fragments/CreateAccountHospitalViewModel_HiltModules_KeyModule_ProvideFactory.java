/*
 * Supplies the ViewModel's key string on request through one shared factory instance, and checks
 * that the value is not null.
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
public final class CreateAccountHospitalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateAccountHospitalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded only on the first call, so the instance is created lazily and only
    // once, with class initialization covering concurrent first calls.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateAccountHospitalViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreateAccountHospitalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAccountHospitalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
