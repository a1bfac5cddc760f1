/*
 * Builds DashboardAggregationDataMapper objects for the Dagger graph from a provider of
 * DashboardAggregationValueMapper. create stores the provider in a new factory, get draws a value
 * mapper from it and forwards it to newInstance, and newInstance runs the constructor.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardAggregationDataMapper_Factory implements Factory<DashboardAggregationDataMapper> {
  private final Provider<DashboardAggregationValueMapper> dashboardAggregationValueMapperProvider;

  public DashboardAggregationDataMapper_Factory(
      Provider<DashboardAggregationValueMapper> dashboardAggregationValueMapperProvider) {
    this.dashboardAggregationValueMapperProvider = dashboardAggregationValueMapperProvider;
  }

  @Override
  public DashboardAggregationDataMapper get() {
    // Each call queries the provider afresh and returns a new data mapper.
    return newInstance(dashboardAggregationValueMapperProvider.get());
  }

  public static DashboardAggregationDataMapper_Factory create(
      Provider<DashboardAggregationValueMapper> dashboardAggregationValueMapperProvider) {
    return new DashboardAggregationDataMapper_Factory(dashboardAggregationValueMapperProvider);
  }

  /**
   * Builds a mapper directly from a value mapper the caller already holds, bypassing any provider.
   */
  public static DashboardAggregationDataMapper newInstance(
      DashboardAggregationValueMapper dashboardAggregationValueMapper) {
    return new DashboardAggregationDataMapper(dashboardAggregationValueMapper);
  }
}
