/*
 * Creates AosFirmwareUpdateLauncher objects, which take no dependencies. get() returns a new
 * launcher on each call, while the factory itself is one shared instance held lazily in
 * InstanceHolder.
 */
package com.callefen.aoslib.initializer;

import dagger.internal.Factory;

public final class AosFirmwareUpdateLauncher_Factory implements Factory<AosFirmwareUpdateLauncher> {
  @Override
  public AosFirmwareUpdateLauncher get() {
    return newInstance();
  }

  public static AosFirmwareUpdateLauncher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AosFirmwareUpdateLauncher newInstance() {
    return new AosFirmwareUpdateLauncher();
  }

  private static final class InstanceHolder {
    private static final AosFirmwareUpdateLauncher_Factory INSTANCE = new AosFirmwareUpdateLauncher_Factory();
  }
}
