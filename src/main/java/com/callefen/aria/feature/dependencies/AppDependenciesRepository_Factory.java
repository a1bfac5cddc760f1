/*
 * Hands Dagger one shared factory that needs no inputs and whose get builds a new
 * AppDependenciesRepository on each call.
 */
package com.callefen.aria.feature.dependencies;

import dagger.internal.Factory;

public final class AppDependenciesRepository_Factory implements Factory<AppDependenciesRepository> {
  @Override
  public AppDependenciesRepository get() {
    return newInstance();
  }

  public static AppDependenciesRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppDependenciesRepository newInstance() {
    return new AppDependenciesRepository();
  }

  /**
   * Loaded only when create first runs, so the shared factory is built lazily and just once.
   */
  private static final class InstanceHolder {
    private static final AppDependenciesRepository_Factory INSTANCE = new AppDependenciesRepository_Factory();
  }
}
