/*
 * Builds InhalerSessionMapper objects from three mapper dependencies: error, type and source. The
 * constructor, or create, stores one provider for each. On every call, get pulls a value from each
 * provider and passes the three to newInstance, which calls the InhalerSessionMapper constructor
 * in the order error, type, source.
 */
package com.callefen.aoslib.data.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InhalerSessionMapper_Factory implements Factory<InhalerSessionMapper> {
  private final Provider<InhalerMeasurementErrorMapper> inhalerMeasurementErrorMapperProvider;

  private final Provider<InhalerMeasurementTypeMapper> inhalerMeasurementTypeMapperProvider;

  private final Provider<InhalerMeasurementSourceMapper> inhalerMeasurementSourceMapperProvider;

  public InhalerSessionMapper_Factory(
      Provider<InhalerMeasurementErrorMapper> inhalerMeasurementErrorMapperProvider,
      Provider<InhalerMeasurementTypeMapper> inhalerMeasurementTypeMapperProvider,
      Provider<InhalerMeasurementSourceMapper> inhalerMeasurementSourceMapperProvider) {
    this.inhalerMeasurementErrorMapperProvider = inhalerMeasurementErrorMapperProvider;
    this.inhalerMeasurementTypeMapperProvider = inhalerMeasurementTypeMapperProvider;
    this.inhalerMeasurementSourceMapperProvider = inhalerMeasurementSourceMapperProvider;
  }

  @Override
  public InhalerSessionMapper get() {
    // The providers are read at each get rather than at construction, so the dependency values are
    // resolved only when a mapper is requested.
    return newInstance(inhalerMeasurementErrorMapperProvider.get(), inhalerMeasurementTypeMapperProvider.get(), inhalerMeasurementSourceMapperProvider.get());
  }

  public static InhalerSessionMapper_Factory create(
      Provider<InhalerMeasurementErrorMapper> inhalerMeasurementErrorMapperProvider,
      Provider<InhalerMeasurementTypeMapper> inhalerMeasurementTypeMapperProvider,
      Provider<InhalerMeasurementSourceMapper> inhalerMeasurementSourceMapperProvider) {
    // Unlike the no-argument mapper factories, this returns a new factory on each call, because
    // each factory holds its own providers.
    return new InhalerSessionMapper_Factory(inhalerMeasurementErrorMapperProvider, inhalerMeasurementTypeMapperProvider, inhalerMeasurementSourceMapperProvider);
  }

  public static InhalerSessionMapper newInstance(
      InhalerMeasurementErrorMapper inhalerMeasurementErrorMapper,
      InhalerMeasurementTypeMapper inhalerMeasurementTypeMapper,
      InhalerMeasurementSourceMapper inhalerMeasurementSourceMapper) {
    // The argument order must match the InhalerSessionMapper constructor's parameter order: error,
    // then type, then source.
    return new InhalerSessionMapper(inhalerMeasurementErrorMapper, inhalerMeasurementTypeMapper, inhalerMeasurementSourceMapper);
  }
}
