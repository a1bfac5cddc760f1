/*
 * Builds DashboardCfSymptomsMapper objects for the Dagger graph from a provider of
 * DashboardCfSymptomsSessionMapper. create wraps the provider in a new factory, get obtains a
 * session mapper from the provider and hands it to newInstance, and newInstance invokes the
 * constructor.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardCfSymptomsMapper_Factory implements Factory<DashboardCfSymptomsMapper> {
  private final Provider<DashboardCfSymptomsSessionMapper> dashboardCfSymptomsSessionMapperProvider;

  public DashboardCfSymptomsMapper_Factory(
      Provider<DashboardCfSymptomsSessionMapper> dashboardCfSymptomsSessionMapperProvider) {
    this.dashboardCfSymptomsSessionMapperProvider = dashboardCfSymptomsSessionMapperProvider;
  }

  @Override
  public DashboardCfSymptomsMapper get() {
    // The provider is read on each call, so each get yields a distinct symptoms mapper.
    return newInstance(dashboardCfSymptomsSessionMapperProvider.get());
  }

  public static DashboardCfSymptomsMapper_Factory create(
      Provider<DashboardCfSymptomsSessionMapper> dashboardCfSymptomsSessionMapperProvider) {
    return new DashboardCfSymptomsMapper_Factory(dashboardCfSymptomsSessionMapperProvider);
  }

  /**
   * Lets code that already holds a session mapper build the CF symptoms mapper without a provider.
   */
  public static DashboardCfSymptomsMapper newInstance(
      DashboardCfSymptomsSessionMapper dashboardCfSymptomsSessionMapper) {
    return new DashboardCfSymptomsMapper(dashboardCfSymptomsSessionMapper);
  }
}
