/*
 * Supplies CreateAccountPhoneViewModel's key string through one shared Factory instance, and
 * throws if the module ever returns null.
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
public final class CreateAccountPhoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Delegates to provide(), so the instance path and the static path agree.
    return provide();
  }

  public static CreateAccountPhoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateAccountPhoneViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Held in a nested class so the JVM creates it on the first create() call and only once.
     */
    private static final CreateAccountPhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAccountPhoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
