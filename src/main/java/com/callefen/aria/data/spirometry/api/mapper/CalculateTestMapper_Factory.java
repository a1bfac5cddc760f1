/*
 * Builds CalculateTestMapper objects through Dagger's Factory interface; the mapper needs no
 * dependencies, so get() simply forwards to newInstance().
 */
package com.callefen.aria.data.spirometry.api.mapper;

import dagger.internal.Factory;

public final class CalculateTestMapper_Factory implements Factory<CalculateTestMapper> {
  @Override
  public CalculateTestMapper get() {
    return newInstance();
  }

  public static CalculateTestMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CalculateTestMapper newInstance() {
    return new CalculateTestMapper();
  }

  private static final class InstanceHolder {
    /**
     * Initialized on first access to InstanceHolder, so create() always returns this one shared
     * factory, which holds no state.
     */
    private static final CalculateTestMapper_Factory INSTANCE =
        new CalculateTestMapper_Factory();
  }
}
