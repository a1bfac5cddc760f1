/*
 * Fills the config field of a DevicesFragment that already exists. injectMembers takes one
 * AosConfigHolder from the provider and passes it to injectConfig, which assigns the field.
 */
package com.callefen.aos.ui.settings;

import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevicesFragment_MembersInjector implements MembersInjector<DevicesFragment> {
  private final Provider<AosConfigHolder> configProvider;

  public DevicesFragment_MembersInjector(Provider<AosConfigHolder> configProvider) {
    this.configProvider = configProvider;
  }

  public static MembersInjector<DevicesFragment> create(Provider<AosConfigHolder> configProvider) {
    return new DevicesFragment_MembersInjector(configProvider);
  }

  @Override
  public void injectMembers(DevicesFragment instance) {
    // The config is read from the provider on each injection, so its sharing follows the
    // provider's scope.
    injectConfig(instance, configProvider.get());
  }

  /**
   * The field is assigned directly, so config cannot be private and stays unset until after the
   * fragment's constructor has run.
   */
  public static void injectConfig(DevicesFragment instance, AosConfigHolder config) {
    instance.config = config;
  }
}
