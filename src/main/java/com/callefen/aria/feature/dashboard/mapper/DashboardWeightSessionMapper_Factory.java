/*
 * Supplies DashboardWeightSessionMapper objects, which need no dependencies. One factory object is
 * shared by every caller of create, while each get call still builds a new mapper.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class DashboardWeightSessionMapper_Factory implements Factory<DashboardWeightSessionMapper> {
  @Override
  public DashboardWeightSessionMapper get() {
    return newInstance();
  }

  public static DashboardWeightSessionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DashboardWeightSessionMapper newInstance() {
    return new DashboardWeightSessionMapper();
  }

  /**
   * The holder class delays building the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final DashboardWeightSessionMapper_Factory INSTANCE = new DashboardWeightSessionMapper_Factory();
  }
}
