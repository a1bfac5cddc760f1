/*
 * Builds AirQualityMapper objects for the Dagger dependency graph, taking its single constructor
 * argument from an injected provider. create wraps a provider in a new factory, and get pulls an
 * AirQualityMeasurementMapper from that provider and passes it to newInstance, which calls the
 * constructor.
 */
package com.callefen.aria.feature.dashboard.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AirQualityMapper_Factory implements Factory<AirQualityMapper> {
  private final Provider<AirQualityMeasurementMapper> airQualityMeasurementMapperProvider;

  public AirQualityMapper_Factory(
      Provider<AirQualityMeasurementMapper> airQualityMeasurementMapperProvider) {
    this.airQualityMeasurementMapperProvider = airQualityMeasurementMapperProvider;
  }

  @Override
  public AirQualityMapper get() {
    // The provider is asked again on every call, so whether two mappers share one measurement
    // mapper depends on how that provider is bound.
    return newInstance(airQualityMeasurementMapperProvider.get());
  }

  public static AirQualityMapper_Factory create(
      Provider<AirQualityMeasurementMapper> airQualityMeasurementMapperProvider) {
    return new AirQualityMapper_Factory(airQualityMeasurementMapperProvider);
  }

  public static AirQualityMapper newInstance(
      AirQualityMeasurementMapper airQualityMeasurementMapper) {
    return new AirQualityMapper(airQualityMeasurementMapper);
  }
}
