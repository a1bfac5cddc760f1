/*
 * Exposes MyProfileActivityViewModel's key string through one shared factory. create() returns the
 * holder's instance, and both get() and provide() return KeyModule's string after checking that it
 * is non-null.
 */
package com.callefen.aria.view.profile.myprofile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyProfileActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyProfileActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MyProfileActivityViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating the single instance until its first use.
   */
  private static final class InstanceHolder {
    private static final MyProfileActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyProfileActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
