/*
 * Supplies InhalerMeasurementErrorMapper instances without dependencies. create hands back one
 * shared factory, and get builds a new mapper on each call.
 */
package com.callefen.aoslib.data.mapper;

import dagger.internal.Factory;

public final class InhalerMeasurementErrorMapper_Factory implements Factory<InhalerMeasurementErrorMapper> {
  @Override
  public InhalerMeasurementErrorMapper get() {
    return newInstance();
  }

  public static InhalerMeasurementErrorMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InhalerMeasurementErrorMapper newInstance() {
    return new InhalerMeasurementErrorMapper();
  }

  /**
   * The holder class loads the shared factory on first use of create, and JVM class initialization
   * ensures that only one is built.
   */
  private static final class InstanceHolder {
    private static final InhalerMeasurementErrorMapper_Factory INSTANCE = new InhalerMeasurementErrorMapper_Factory();
  }
}
