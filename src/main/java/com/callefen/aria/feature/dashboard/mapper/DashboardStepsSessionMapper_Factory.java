/*
 * Supplies DashboardStepsSessionMapper objects, which take no arguments; one factory is shared
 * through create and every get builds a new mapper.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class DashboardStepsSessionMapper_Factory implements Factory<DashboardStepsSessionMapper> {
  @Override
  public DashboardStepsSessionMapper get() {
    return newInstance();
  }

  public static DashboardStepsSessionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DashboardStepsSessionMapper newInstance() {
    return new DashboardStepsSessionMapper();
  }

  /**
   * Initialized on first access from create, giving a single lazily made factory.
   */
  private static final class InstanceHolder {
    private static final DashboardStepsSessionMapper_Factory INSTANCE = new DashboardStepsSessionMapper_Factory();
  }
}
