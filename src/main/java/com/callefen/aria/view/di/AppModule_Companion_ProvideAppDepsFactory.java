/*
 * Dagger factory for the AppDependenciesDataSource binding, delegating to
 * AppModule.Companion.provideAppDeps. It has no dependencies or state, so create returns one
 * instance kept in a lazily loaded holder class.
 */
package com.callefen.aria.view.di;

import com.callefen.common.util.system.AppDependenciesDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideAppDepsFactory implements Factory<AppDependenciesDataSource> {
  @Override
  public AppDependenciesDataSource get() {
    return provideAppDeps();
  }

  public static AppModule_Companion_ProvideAppDepsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppDependenciesDataSource provideAppDeps() {
    // Throws an exception if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAppDeps());
  }

  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvideAppDepsFactory INSTANCE = new AppModule_Companion_ProvideAppDepsFactory();
  }
}
