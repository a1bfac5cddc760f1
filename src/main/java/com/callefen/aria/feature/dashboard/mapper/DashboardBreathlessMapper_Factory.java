/*
 * Builds DashboardBreathlessMapper objects for the Dagger graph, taking a
 * DashboardBreathlessSessionMapper from an injected provider. A caller obtains the factory through
 * create, then each get asks the provider for a session mapper and passes it to newInstance, which
 * runs the constructor.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardBreathlessMapper_Factory implements Factory<DashboardBreathlessMapper> {
  private final Provider<DashboardBreathlessSessionMapper> dashboardBreathlessSessionMapperProvider;

  public DashboardBreathlessMapper_Factory(
      Provider<DashboardBreathlessSessionMapper> dashboardBreathlessSessionMapperProvider) {
    this.dashboardBreathlessSessionMapperProvider = dashboardBreathlessSessionMapperProvider;
  }

  @Override
  public DashboardBreathlessMapper get() {
    // A new breathless mapper is made on every get; the session mapper it receives comes from
    // whatever the provider returns at that moment.
    return newInstance(dashboardBreathlessSessionMapperProvider.get());
  }

  public static DashboardBreathlessMapper_Factory create(
      Provider<DashboardBreathlessSessionMapper> dashboardBreathlessSessionMapperProvider) {
    return new DashboardBreathlessMapper_Factory(dashboardBreathlessSessionMapperProvider);
  }

  /**
   * Static path for building the mapper from a session mapper that is already in hand.
   */
  public static DashboardBreathlessMapper newInstance(
      DashboardBreathlessSessionMapper dashboardBreathlessSessionMapper) {
    return new DashboardBreathlessMapper(dashboardBreathlessSessionMapper);
  }
}
