/*
 * Supplies DashboardBreathlessSessionMapper objects, which take no constructor arguments; create
 * returns one shared factory and get builds a new mapper per call.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class DashboardBreathlessSessionMapper_Factory implements Factory<DashboardBreathlessSessionMapper> {
  @Override
  public DashboardBreathlessSessionMapper get() {
    return newInstance();
  }

  public static DashboardBreathlessSessionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DashboardBreathlessSessionMapper newInstance() {
    return new DashboardBreathlessSessionMapper();
  }

  /**
   * Loaded on first use of create, so INSTANCE is built once and only when needed.
   */
  private static final class InstanceHolder {
    private static final DashboardBreathlessSessionMapper_Factory INSTANCE = new DashboardBreathlessSessionMapper_Factory();
  }
}
