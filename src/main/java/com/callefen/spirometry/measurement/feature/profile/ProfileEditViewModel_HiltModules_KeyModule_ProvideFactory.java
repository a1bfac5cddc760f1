/*
 * Supplies the ProfileEditViewModel key string through a single stateless Factory that every
 * caller shares.
 */
package com.callefen.spirometry.measurement.feature.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the key provided into the set by {@link ProfileEditViewModel_HiltModules.KeyModule}.
 */
public final class ProfileEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfileEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides raises an exception if the module ever returns null, which keeps a
    // null key out of the set.
    return Preconditions.checkNotNullFromProvides(ProfileEditViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder is initialized once, on first access, so the first create call builds the
   * factory and later calls reuse it.
   */
  private static final class InstanceHolder {
    private static final ProfileEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
