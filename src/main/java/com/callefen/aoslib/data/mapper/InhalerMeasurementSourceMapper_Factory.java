/*
 * Supplies InhalerMeasurementSourceMapper instances without dependencies. create hands back one
 * shared factory, and get builds a new mapper on each call.
 */
package com.callefen.aoslib.data.mapper;

import dagger.internal.Factory;

public final class InhalerMeasurementSourceMapper_Factory implements Factory<InhalerMeasurementSourceMapper> {
  @Override
  public InhalerMeasurementSourceMapper get() {
    return newInstance();
  }

  public static InhalerMeasurementSourceMapper_Factory create() {
    // Returns the same factory object every time; the factory holds no fields, so every caller
    // gets identical behaviour.
    return InstanceHolder.INSTANCE;
  }

  public static InhalerMeasurementSourceMapper newInstance() {
    return new InhalerMeasurementSourceMapper();
  }

  private static final class InstanceHolder {
    private static final InhalerMeasurementSourceMapper_Factory INSTANCE = new InhalerMeasurementSourceMapper_Factory();
  }
}
