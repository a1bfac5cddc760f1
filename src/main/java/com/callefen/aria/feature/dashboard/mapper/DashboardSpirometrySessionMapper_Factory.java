/*
 * Supplies DashboardSpirometrySessionMapper objects with no dependencies; create returns one
 * shared factory and each get builds a separate mapper.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class DashboardSpirometrySessionMapper_Factory implements Factory<DashboardSpirometrySessionMapper> {
  @Override
  public DashboardSpirometrySessionMapper get() {
    return newInstance();
  }

  public static DashboardSpirometrySessionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DashboardSpirometrySessionMapper newInstance() {
    return new DashboardSpirometrySessionMapper();
  }

  /**
   * Holder class loaded on first call to create, so INSTANCE is built lazily and once.
   */
  private static final class InstanceHolder {
    private static final DashboardSpirometrySessionMapper_Factory INSTANCE = new DashboardSpirometrySessionMapper_Factory();
  }
}
