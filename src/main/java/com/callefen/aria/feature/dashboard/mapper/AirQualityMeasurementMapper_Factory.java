/*
 * Supplies AirQualityMeasurementMapper objects to the Dagger graph; with no dependencies, one
 * shared factory serves all callers and each get builds a new mapper.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class AirQualityMeasurementMapper_Factory implements Factory<AirQualityMeasurementMapper> {
  @Override
  public AirQualityMeasurementMapper get() {
    return newInstance();
  }

  public static AirQualityMeasurementMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AirQualityMeasurementMapper newInstance() {
    return new AirQualityMeasurementMapper();
  }

  /**
   * The JVM initializes this holder only when create first reads INSTANCE, so the factory is built
   * once and lazily.
   */
  private static final class InstanceHolder {
    private static final AirQualityMeasurementMapper_Factory INSTANCE = new AirQualityMeasurementMapper_Factory();
  }
}
