/*
 * Creates NextRewardRepository instances through its no-argument constructor. The factory needs no
 * providers, so create() hands out one shared factory.
 */
package com.callefen.reward.repository;

import dagger.internal.Factory;

public final class NextRewardRepository_Factory implements Factory<NextRewardRepository> {
  @Override
  public NextRewardRepository get() {
    // Builds a new repository on every call; the factory itself caches nothing.
    return newInstance();
  }

  public static NextRewardRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NextRewardRepository newInstance() {
    return new NextRewardRepository();
  }

  /**
   * The JVM initializes this holder once, on first access, so the shared factory is created
   * lazily.
   */
  private static final class InstanceHolder {
    private static final NextRewardRepository_Factory INSTANCE = new NextRewardRepository_Factory();
  }
}
