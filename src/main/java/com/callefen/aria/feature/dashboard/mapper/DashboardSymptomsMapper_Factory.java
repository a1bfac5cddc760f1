/*
 * Builds DashboardSymptomsMapper objects for the Dagger graph, taking a
 * DashboardSymptomsSessionMapper from an injected provider. create stores the provider in a new
 * factory, get fetches a session mapper, and newInstance calls the constructor with it.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardSymptomsMapper_Factory implements Factory<DashboardSymptomsMapper> {
  private final Provider<DashboardSymptomsSessionMapper> dashboardSymptomsSessionMapperProvider;

  public DashboardSymptomsMapper_Factory(
      Provider<DashboardSymptomsSessionMapper> dashboardSymptomsSessionMapperProvider) {
    this.dashboardSymptomsSessionMapperProvider = dashboardSymptomsSessionMapperProvider;
  }

  @Override
  public DashboardSymptomsMapper get() {
    // The provider is read on every get, so each call yields a distinct symptoms mapper.
    return newInstance(dashboardSymptomsSessionMapperProvider.get());
  }

  public static DashboardSymptomsMapper_Factory create(
      Provider<DashboardSymptomsSessionMapper> dashboardSymptomsSessionMapperProvider) {
    return new DashboardSymptomsMapper_Factory(dashboardSymptomsSessionMapperProvider);
  }

  /**
   * Static route for building the mapper when a session mapper is already in hand.
   */
  public static DashboardSymptomsMapper newInstance(
      DashboardSymptomsSessionMapper dashboardSymptomsSessionMapper) {
    return new DashboardSymptomsMapper(dashboardSymptomsSessionMapper);
  }
}
