/*
 * Supplies DashboardCfSymptomsSessionMapper objects with no dependencies; one factory instance is
 * shared and each get creates a new mapper.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class DashboardCfSymptomsSessionMapper_Factory implements Factory<DashboardCfSymptomsSessionMapper> {
  @Override
  public DashboardCfSymptomsSessionMapper get() {
    return newInstance();
  }

  public static DashboardCfSymptomsSessionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DashboardCfSymptomsSessionMapper newInstance() {
    return new DashboardCfSymptomsSessionMapper();
  }

  /**
   * The holder is initialized by the JVM on first access from create, so INSTANCE is made once.
   */
  private static final class InstanceHolder {
    private static final DashboardCfSymptomsSessionMapper_Factory INSTANCE = new DashboardCfSymptomsSessionMapper_Factory();
  }
}
