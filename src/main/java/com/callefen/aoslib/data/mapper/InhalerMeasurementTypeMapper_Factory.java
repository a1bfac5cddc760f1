/*
 * Supplies InhalerMeasurementTypeMapper instances without dependencies. create hands back one
 * shared factory, and get builds a new mapper on each call.
 */
package com.callefen.aoslib.data.mapper;

import dagger.internal.Factory;

public final class InhalerMeasurementTypeMapper_Factory implements Factory<InhalerMeasurementTypeMapper> {
  @Override
  public InhalerMeasurementTypeMapper get() {
    return newInstance();
  }

  public static InhalerMeasurementTypeMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Skips the factory object entirely, for callers that only need a new mapper.
   */
  public static InhalerMeasurementTypeMapper newInstance() {
    return new InhalerMeasurementTypeMapper();
  }

  private static final class InstanceHolder {
    private static final InhalerMeasurementTypeMapper_Factory INSTANCE = new InhalerMeasurementTypeMapper_Factory();
  }
}
