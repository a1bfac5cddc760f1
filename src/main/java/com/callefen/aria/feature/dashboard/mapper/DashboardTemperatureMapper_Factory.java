/*
 * Builds DashboardTemperatureMapper objects for the Dagger graph from a provider of
 * DashboardTemperatureSessionMapper. A caller gets the factory from create, then each get fetches
 * a session mapper from the provider and hands it to newInstance, which runs the constructor.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardTemperatureMapper_Factory implements Factory<DashboardTemperatureMapper> {
  private final Provider<DashboardTemperatureSessionMapper> dashboardTemperatureSessionMapperProvider;

  public DashboardTemperatureMapper_Factory(
      Provider<DashboardTemperatureSessionMapper> dashboardTemperatureSessionMapperProvider) {
    this.dashboardTemperatureSessionMapperProvider = dashboardTemperatureSessionMapperProvider;
  }

  @Override
  public DashboardTemperatureMapper get() {
    // Each call builds a new temperature mapper; whether the session mapper inside is shared
    // depends on the provider's binding.
    return newInstance(dashboardTemperatureSessionMapperProvider.get());
  }

  public static DashboardTemperatureMapper_Factory create(
      Provider<DashboardTemperatureSessionMapper> dashboardTemperatureSessionMapperProvider) {
    return new DashboardTemperatureMapper_Factory(dashboardTemperatureSessionMapperProvider);
  }

  /**
   * Builds the temperature mapper straight from a session mapper, without any provider.
   */
  public static DashboardTemperatureMapper newInstance(
      DashboardTemperatureSessionMapper dashboardTemperatureSessionMapper) {
    return new DashboardTemperatureMapper(dashboardTemperatureSessionMapper);
  }
}
