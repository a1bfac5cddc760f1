/*
 * Supplies DashboardSymptomsSessionMapper objects with no dependencies; create returns the one
 * shared factory and get builds a new mapper each time.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class DashboardSymptomsSessionMapper_Factory implements Factory<DashboardSymptomsSessionMapper> {
  @Override
  public DashboardSymptomsSessionMapper get() {
    return newInstance();
  }

  public static DashboardSymptomsSessionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DashboardSymptomsSessionMapper newInstance() {
    return new DashboardSymptomsSessionMapper();
  }

  /**
   * Holder whose static field the JVM creates once, when create first reads it.
   */
  private static final class InstanceHolder {
    private static final DashboardSymptomsSessionMapper_Factory INSTANCE = new DashboardSymptomsSessionMapper_Factory();
  }
}
