/*
 * Supplies DashboardTemperatureSessionMapper objects, which need no dependencies; create returns
 * one shared factory and each get builds a new mapper.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class DashboardTemperatureSessionMapper_Factory implements Factory<DashboardTemperatureSessionMapper> {
  @Override
  public DashboardTemperatureSessionMapper get() {
    return newInstance();
  }

  public static DashboardTemperatureSessionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DashboardTemperatureSessionMapper newInstance() {
    return new DashboardTemperatureSessionMapper();
  }

  /**
   * Loaded on first use of create, so INSTANCE is built once and only when needed.
   */
  private static final class InstanceHolder {
    private static final DashboardTemperatureSessionMapper_Factory INSTANCE = new DashboardTemperatureSessionMapper_Factory();
  }
}
