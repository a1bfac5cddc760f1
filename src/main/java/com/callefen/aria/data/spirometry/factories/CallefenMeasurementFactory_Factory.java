package com.callefen.aria.data.spirometry.factories;

import dagger.internal.Factory;

public final class CallefenMeasurementFactory_Factory implements Factory<CallefenMeasurementFactory> {
  @Override
  public CallefenMeasurementFactory get() {
    // Returns a new CallefenMeasurementFactory on every call; only the factory itself, from
    // create(), is shared.
    return newInstance();
  }

  public static CallefenMeasurementFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallefenMeasurementFactory newInstance() {
    return new CallefenMeasurementFactory();
  }

  private static final class InstanceHolder {
    private static final CallefenMeasurementFactory_Factory INSTANCE = new CallefenMeasurementFactory_Factory();
  }
}
