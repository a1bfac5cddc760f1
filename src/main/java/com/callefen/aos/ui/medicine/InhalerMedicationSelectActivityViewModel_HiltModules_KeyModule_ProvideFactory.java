/*
 * Dagger factory exposing KeyModule.provide() as a Factory<String>. A single shared instance is
 * returned by create(), and get() delegates to the static provide().
 */
package com.callefen.aos.ui.medicine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InhalerMedicationSelectActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InhalerMedicationSelectActivityViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null key fails
    // here instead of entering the set.
    return Preconditions.checkNotNullFromProvides(InhalerMedicationSelectActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InhalerMedicationSelectActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InhalerMedicationSelectActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
