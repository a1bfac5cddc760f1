/*
 * Builds DashboardSpirometryMapper objects for the Dagger graph and is the only factory here with
 * two dependencies: a DashboardSpirometrySessionMapper and a DashboardAggregationDataMapper, each
 * from its own provider. The aggregation data mapper in turn needs a value mapper, so building a
 * spirometry mapper can pull objects from three other factories.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardSpirometryMapper_Factory implements Factory<DashboardSpirometryMapper> {
  /**
   * Despite its generic name, this provider supplies spirometry session mappers specifically.
   */
  private final Provider<DashboardSpirometrySessionMapper> dashboardSessionMapperProvider;

  private final Provider<DashboardAggregationDataMapper> dashboardAggregationDataMapperProvider;

  public DashboardSpirometryMapper_Factory(
      Provider<DashboardSpirometrySessionMapper> dashboardSessionMapperProvider,
      Provider<DashboardAggregationDataMapper> dashboardAggregationDataMapperProvider) {
    this.dashboardSessionMapperProvider = dashboardSessionMapperProvider;
    this.dashboardAggregationDataMapperProvider = dashboardAggregationDataMapperProvider;
  }

  @Override
  public DashboardSpirometryMapper get() {
    // Both providers are queried on every call, session mapper first, and the results go to the
    // constructor in that same order.
    return newInstance(dashboardSessionMapperProvider.get(), dashboardAggregationDataMapperProvider.get());
  }

  public static DashboardSpirometryMapper_Factory create(
      Provider<DashboardSpirometrySessionMapper> dashboardSessionMapperProvider,
      Provider<DashboardAggregationDataMapper> dashboardAggregationDataMapperProvider) {
    return new DashboardSpirometryMapper_Factory(dashboardSessionMapperProvider, dashboardAggregationDataMapperProvider);
  }

  /**
   * The parameter order, session mapper then aggregation data mapper, must match the
   * DashboardSpirometryMapper constructor, since both are plain object arguments.
   */
  public static DashboardSpirometryMapper newInstance(
      DashboardSpirometrySessionMapper dashboardSessionMapper,
      DashboardAggregationDataMapper dashboardAggregationDataMapper) {
    return new DashboardSpirometryMapper(dashboardSessionMapper, dashboardAggregationDataMapper);
  }
}
