/*
 * Builds DashboardMoodMapper objects for the Dagger graph, with a DashboardMoodSessionMapper drawn
 * from an injected provider. create gives a new factory around the provider, and get fetches a
 * session mapper and passes it through newInstance to the constructor.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardMoodMapper_Factory implements Factory<DashboardMoodMapper> {
  private final Provider<DashboardMoodSessionMapper> dashboardMoodSessionMapperProvider;

  public DashboardMoodMapper_Factory(
      Provider<DashboardMoodSessionMapper> dashboardMoodSessionMapperProvider) {
    this.dashboardMoodSessionMapperProvider = dashboardMoodSessionMapperProvider;
  }

  @Override
  public DashboardMoodMapper get() {
    // Each get returns a new mood mapper built around whatever the provider returns.
    return newInstance(dashboardMoodSessionMapperProvider.get());
  }

  public static DashboardMoodMapper_Factory create(
      Provider<DashboardMoodSessionMapper> dashboardMoodSessionMapperProvider) {
    return new DashboardMoodMapper_Factory(dashboardMoodSessionMapperProvider);
  }

  /**
   * Direct construction path when a session mapper is already available.
   */
  public static DashboardMoodMapper newInstance(
      DashboardMoodSessionMapper dashboardMoodSessionMapper) {
    return new DashboardMoodMapper(dashboardMoodSessionMapper);
  }
}
