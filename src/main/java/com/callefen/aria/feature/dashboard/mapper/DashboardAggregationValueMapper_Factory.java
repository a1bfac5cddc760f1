/*
 * Supplies DashboardAggregationValueMapper objects with no dependencies; create hands out one
 * shared factory, and every get builds a separate mapper.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class DashboardAggregationValueMapper_Factory implements Factory<DashboardAggregationValueMapper> {
  @Override
  public DashboardAggregationValueMapper get() {
    return newInstance();
  }

  public static DashboardAggregationValueMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DashboardAggregationValueMapper newInstance() {
    return new DashboardAggregationValueMapper();
  }

  /**
   * Holder class whose static field is created on first access from create, giving one lazily
   * built factory.
   */
  private static final class InstanceHolder {
    private static final DashboardAggregationValueMapper_Factory INSTANCE = new DashboardAggregationValueMapper_Factory();
  }
}
