/*
 * Creates SpirometryHappeningRepository through its no-argument constructor, so the factory needs
 * no providers and one shared factory instance serves every caller.
 */
package com.callefen.spirometrylib.repository;

import dagger.internal.Factory;

public final class SpirometryHappeningRepository_Factory implements Factory<SpirometryHappeningRepository> {
  @Override
  public SpirometryHappeningRepository get() {
    return newInstance();
  }

  public static SpirometryHappeningRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpirometryHappeningRepository newInstance() {
    return new SpirometryHappeningRepository();
  }

  /**
   * The JVM initializes this nested holder class once, on the first access to INSTANCE, and does
   * so thread-safely.
   */
  private static final class InstanceHolder {
    private static final SpirometryHappeningRepository_Factory INSTANCE = new SpirometryHappeningRepository_Factory();
  }
}
