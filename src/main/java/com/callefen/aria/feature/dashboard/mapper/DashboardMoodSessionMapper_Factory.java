/*
 * Supplies DashboardMoodSessionMapper objects, which need no dependencies; create returns one
 * shared factory and get makes a new mapper each time.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class DashboardMoodSessionMapper_Factory implements Factory<DashboardMoodSessionMapper> {
  @Override
  public DashboardMoodSessionMapper get() {
    return newInstance();
  }

  public static DashboardMoodSessionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DashboardMoodSessionMapper newInstance() {
    return new DashboardMoodSessionMapper();
  }

  /**
   * The JVM initializes this holder on first use of create, so the shared factory is built once.
   */
  private static final class InstanceHolder {
    private static final DashboardMoodSessionMapper_Factory INSTANCE = new DashboardMoodSessionMapper_Factory();
  }
}
