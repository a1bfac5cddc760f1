/*
 * Supplies DashboardInhaleSessionMapper objects, the dependency-free base of the inhale chain;
 * create shares one factory, get builds a new mapper.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class DashboardInhaleSessionMapper_Factory implements Factory<DashboardInhaleSessionMapper> {
  @Override
  public DashboardInhaleSessionMapper get() {
    return newInstance();
  }

  public static DashboardInhaleSessionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DashboardInhaleSessionMapper newInstance() {
    return new DashboardInhaleSessionMapper();
  }

  /**
   * Lazily holds the single factory, created when create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final DashboardInhaleSessionMapper_Factory INSTANCE = new DashboardInhaleSessionMapper_Factory();
  }
}
