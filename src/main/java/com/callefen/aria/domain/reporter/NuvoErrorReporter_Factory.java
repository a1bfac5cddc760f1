/*
 * Builds NuvoErrorReporter objects with a factory that needs no dependencies.
 */
package com.callefen.aria.domain.reporter;

import dagger.internal.Factory;

public final class NuvoErrorReporter_Factory implements Factory<NuvoErrorReporter> {
  @Override
  public NuvoErrorReporter get() {
    return newInstance();
  }

  public static NuvoErrorReporter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NuvoErrorReporter newInstance() {
    return new NuvoErrorReporter();
  }

  /**
   * Initialized on first access to INSTANCE, so create() always hands back this one shared
   * factory.
   */
  private static final class InstanceHolder {
    private static final NuvoErrorReporter_Factory INSTANCE = new NuvoErrorReporter_Factory();
  }
}
