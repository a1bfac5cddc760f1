/*
 * Builds DashboardInhaleMedicationMapper objects, the middle link between the inhale session
 * mapper and the inhale mapper. create stores a provider of DashboardInhaleSessionMapper, get
 * pulls one session mapper from it, and newInstance passes that to the constructor.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardInhaleMedicationMapper_Factory implements Factory<DashboardInhaleMedicationMapper> {
  private final Provider<DashboardInhaleSessionMapper> dashboardInhaleSessionMapperProvider;

  public DashboardInhaleMedicationMapper_Factory(
      Provider<DashboardInhaleSessionMapper> dashboardInhaleSessionMapperProvider) {
    this.dashboardInhaleSessionMapperProvider = dashboardInhaleSessionMapperProvider;
  }

  @Override
  public DashboardInhaleMedicationMapper get() {
    // Querying the provider inside get, not in the factory constructor, defers building the
    // session mapper until a medication mapper is actually requested.
    return newInstance(dashboardInhaleSessionMapperProvider.get());
  }

  public static DashboardInhaleMedicationMapper_Factory create(
      Provider<DashboardInhaleSessionMapper> dashboardInhaleSessionMapperProvider) {
    return new DashboardInhaleMedicationMapper_Factory(dashboardInhaleSessionMapperProvider);
  }

  /**
   * Builds the medication mapper straight from a session mapper, without a provider.
   */
  public static DashboardInhaleMedicationMapper newInstance(
      DashboardInhaleSessionMapper dashboardInhaleSessionMapper) {
    return new DashboardInhaleMedicationMapper(dashboardInhaleSessionMapper);
  }
}
