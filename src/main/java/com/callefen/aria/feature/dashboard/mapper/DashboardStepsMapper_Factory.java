/*
 * Builds DashboardStepsMapper objects for the Dagger graph from a provider of
 * DashboardStepsSessionMapper. create wraps the provider in a new factory, get asks the provider
 * for a session mapper on each call, and newInstance passes it to the constructor.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardStepsMapper_Factory implements Factory<DashboardStepsMapper> {
  private final Provider<DashboardStepsSessionMapper> dashboardStepsSessionMapperProvider;

  public DashboardStepsMapper_Factory(
      Provider<DashboardStepsSessionMapper> dashboardStepsSessionMapperProvider) {
    this.dashboardStepsSessionMapperProvider = dashboardStepsSessionMapperProvider;
  }

  @Override
  public DashboardStepsMapper get() {
    // A fresh steps mapper per call, so callers don't share one unless the binding caches it.
    return newInstance(dashboardStepsSessionMapperProvider.get());
  }

  public static DashboardStepsMapper_Factory create(
      Provider<DashboardStepsSessionMapper> dashboardStepsSessionMapperProvider) {
    return new DashboardStepsMapper_Factory(dashboardStepsSessionMapperProvider);
  }

  /**
   * Builds a steps mapper directly from a session mapper already held.
   */
  public static DashboardStepsMapper newInstance(
      DashboardStepsSessionMapper dashboardStepsSessionMapper) {
    return new DashboardStepsMapper(dashboardStepsSessionMapper);
  }
}
