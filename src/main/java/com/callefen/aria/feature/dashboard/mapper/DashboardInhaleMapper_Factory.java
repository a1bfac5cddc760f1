/*
 * Builds DashboardInhaleMapper objects for the Dagger graph from a provider of
 * DashboardInhaleMedicationMapper. That medication mapper itself needs a
 * DashboardInhaleSessionMapper, so these three inhale factories form a chain resolved from the
 * session mapper upward.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardInhaleMapper_Factory implements Factory<DashboardInhaleMapper> {
  private final Provider<DashboardInhaleMedicationMapper> dashboardInhaleMedicationMapperProvider;

  public DashboardInhaleMapper_Factory(
      Provider<DashboardInhaleMedicationMapper> dashboardInhaleMedicationMapperProvider) {
    this.dashboardInhaleMedicationMapperProvider = dashboardInhaleMedicationMapperProvider;
  }

  @Override
  public DashboardInhaleMapper get() {
    // A new inhale mapper per call; the medication mapper comes from the provider each time.
    return newInstance(dashboardInhaleMedicationMapperProvider.get());
  }

  public static DashboardInhaleMapper_Factory create(
      Provider<DashboardInhaleMedicationMapper> dashboardInhaleMedicationMapperProvider) {
    return new DashboardInhaleMapper_Factory(dashboardInhaleMedicationMapperProvider);
  }

  /**
   * Static constructor shortcut for a caller that already holds a medication mapper.
   */
  public static DashboardInhaleMapper newInstance(
      DashboardInhaleMedicationMapper dashboardInhaleMedicationMapper) {
    return new DashboardInhaleMapper(dashboardInhaleMedicationMapper);
  }
}
