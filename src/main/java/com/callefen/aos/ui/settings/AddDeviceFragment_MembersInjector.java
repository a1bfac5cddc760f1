/*
 * Dagger members injector that fills AddDeviceFragment's config field from an AosConfigHolder
 * provider.
 */
package com.callefen.aos.ui.settings;

import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDeviceFragment_MembersInjector implements MembersInjector<AddDeviceFragment> {
  private final Provider<AosConfigHolder> configProvider;

  public AddDeviceFragment_MembersInjector(Provider<AosConfigHolder> configProvider) {
    this.configProvider = configProvider;
  }

  public static MembersInjector<AddDeviceFragment> create(
      Provider<AosConfigHolder> configProvider) {
    return new AddDeviceFragment_MembersInjector(configProvider);
  }

  @Override
  public void injectMembers(AddDeviceFragment instance) {
    // The provider is resolved on each injectMembers() call, not when create() runs.
    injectConfig(instance, configProvider.get());
  }

  public static void injectConfig(AddDeviceFragment instance, AosConfigHolder config) {
    // Assigns the field directly, so config must remain visible from this package.
    instance.config = config;
  }
}
