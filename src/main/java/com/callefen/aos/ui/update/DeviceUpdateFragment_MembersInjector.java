/*
 * Fills the config field of a DeviceUpdateFragment that already exists. injectMembers pulls one
 * AosConfigHolder from the provider and hands it to injectConfig, which writes the field.
 */
package com.callefen.aos.ui.update;

import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceUpdateFragment_MembersInjector implements MembersInjector<DeviceUpdateFragment> {
  private final Provider<AosConfigHolder> configProvider;

  public DeviceUpdateFragment_MembersInjector(Provider<AosConfigHolder> configProvider) {
    this.configProvider = configProvider;
  }

  public static MembersInjector<DeviceUpdateFragment> create(
      Provider<AosConfigHolder> configProvider) {
    return new DeviceUpdateFragment_MembersInjector(configProvider);
  }

  @Override
  public void injectMembers(DeviceUpdateFragment instance) {
    injectConfig(instance, configProvider.get());
  }

  /**
   * The field is written directly, so it cannot be private and holds no value while the fragment's
   * constructor runs.
   */
  public static void injectConfig(DeviceUpdateFragment instance, AosConfigHolder config) {
    instance.config = config;
  }
}
