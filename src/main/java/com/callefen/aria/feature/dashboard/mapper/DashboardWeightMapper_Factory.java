/*
 * Builds DashboardWeightMapper instances, pulling a DashboardWeightSessionMapper from the held
 * provider on each get call. create wraps a provider into a factory, and newInstance builds
 * straight from an already resolved session mapper.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardWeightMapper_Factory implements Factory<DashboardWeightMapper> {
  /**
   * Kept as a provider rather than an instance, so each get call asks it again; whether mappers
   * share one session mapper depends on how that provider is bound.
   */
  private final Provider<DashboardWeightSessionMapper> dashboardWeightSessionMapperProvider;

  public DashboardWeightMapper_Factory(
      Provider<DashboardWeightSessionMapper> dashboardWeightSessionMapperProvider) {
    this.dashboardWeightSessionMapperProvider = dashboardWeightSessionMapperProvider;
  }

  @Override
  public DashboardWeightMapper get() {
    return newInstance(dashboardWeightSessionMapperProvider.get());
  }

  public static DashboardWeightMapper_Factory create(
      Provider<DashboardWeightSessionMapper> dashboardWeightSessionMapperProvider) {
    return new DashboardWeightMapper_Factory(dashboardWeightSessionMapperProvider);
  }

  public static DashboardWeightMapper newInstance(
      DashboardWeightSessionMapper dashboardWeightSessionMapper) {
    return new DashboardWeightMapper(dashboardWeightSessionMapper);
  }
}
