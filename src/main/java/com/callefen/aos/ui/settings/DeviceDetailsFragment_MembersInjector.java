/*
 * Dagger members injector that sets DeviceDetailsFragment's config field from an AosConfigHolder
 * provider whenever injectMembers() runs.
 */
package com.callefen.aos.ui.settings;

import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceDetailsFragment_MembersInjector implements MembersInjector<DeviceDetailsFragment> {
  private final Provider<AosConfigHolder> configProvider;

  public DeviceDetailsFragment_MembersInjector(Provider<AosConfigHolder> configProvider) {
    this.configProvider = configProvider;
  }

  public static MembersInjector<DeviceDetailsFragment> create(
      Provider<AosConfigHolder> configProvider) {
    return new DeviceDetailsFragment_MembersInjector(configProvider);
  }

  @Override
  public void injectMembers(DeviceDetailsFragment instance) {
    // The provider is read at each injection, so the fragment gets the holder the provider returns
    // at that time.
    injectConfig(instance, configProvider.get());
  }

  public static void injectConfig(DeviceDetailsFragment instance, AosConfigHolder config) {
    // Direct field write, so config must stay non-private and package-visible.
    instance.config = config;
  }
}
