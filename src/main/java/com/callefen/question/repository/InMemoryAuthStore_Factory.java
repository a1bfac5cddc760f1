/*
 * Hands out InMemoryAuthStore objects. get defers to newInstance, which creates a new store per
 * call, so no store is shared through this factory.
 */
package com.callefen.question.repository;

import dagger.internal.Factory;

public final class InMemoryAuthStore_Factory implements Factory<InMemoryAuthStore> {
  @Override
  public InMemoryAuthStore get() {
    return newInstance();
  }

  public static InMemoryAuthStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InMemoryAuthStore newInstance() {
    return new InMemoryAuthStore();
  }

  /**
   * The holder builds INSTANCE once, when create first reads it.
   */
  private static final class InstanceHolder {
    private static final InMemoryAuthStore_Factory INSTANCE = new InMemoryAuthStore_Factory();
  }
}
