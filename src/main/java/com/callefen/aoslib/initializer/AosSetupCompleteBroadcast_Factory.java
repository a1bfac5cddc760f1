/*
 * Produces AosSetupCompleteBroadcast objects, which take no dependencies. Each get() returns a new
 * one, so any single shared broadcast has to come from how its provider is supplied, not from this
 * factory.
 */
package com.callefen.aoslib.initializer;

import dagger.internal.Factory;

public final class AosSetupCompleteBroadcast_Factory implements Factory<AosSetupCompleteBroadcast> {
  @Override
  public AosSetupCompleteBroadcast get() {
    return newInstance();
  }

  public static AosSetupCompleteBroadcast_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AosSetupCompleteBroadcast newInstance() {
    return new AosSetupCompleteBroadcast();
  }

  private static final class InstanceHolder {
    private static final AosSetupCompleteBroadcast_Factory INSTANCE = new AosSetupCompleteBroadcast_Factory();
  }
}
