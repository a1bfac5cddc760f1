/*
 * Dagger members injector for InhalerMedicationSelectActivity. It sets the activity's config field
 * from an AosConfigHolder provider each time injectMembers() is called.
 */
package com.callefen.aos.ui.medicine;

import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InhalerMedicationSelectActivity_MembersInjector implements MembersInjector<InhalerMedicationSelectActivity> {
  private final Provider<AosConfigHolder> configProvider;

  public InhalerMedicationSelectActivity_MembersInjector(Provider<AosConfigHolder> configProvider) {
    this.configProvider = configProvider;
  }

  public static MembersInjector<InhalerMedicationSelectActivity> create(
      Provider<AosConfigHolder> configProvider) {
    return new InhalerMedicationSelectActivity_MembersInjector(configProvider);
  }

  @Override
  public void injectMembers(InhalerMedicationSelectActivity instance) {
    // The provider is read at injection time, so the activity receives whatever holder the
    // provider returns then.
    injectConfig(instance, configProvider.get());
  }

  public static void injectConfig(InhalerMedicationSelectActivity instance, AosConfigHolder config) {
    // Direct field assignment, so config must stay non-private and visible from this package.
    instance.config = config;
  }
}
