/*
 * Supplies LastAirQualityMapper objects, which take no dependencies. create always returns one
 * shared factory, but get builds a fresh mapper every time.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

public final class LastAirQualityMapper_Factory implements Factory<LastAirQualityMapper> {
  @Override
  public LastAirQualityMapper get() {
    return newInstance();
  }

  public static LastAirQualityMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LastAirQualityMapper newInstance() {
    return new LastAirQualityMapper();
  }

  /**
   * The shared factory is only built when the holder class is first touched.
   */
  private static final class InstanceHolder {
    private static final LastAirQualityMapper_Factory INSTANCE = new LastAirQualityMapper_Factory();
  }
}
