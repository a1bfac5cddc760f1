/*
 * Builds SpirometryProgressInteractor directly through its constructor from a Context and a
 * SpirometryDataSource. The same type also has a factory in the di package that goes through
 * SpirometryLibObjModule.Companion instead. Which of the two the graph uses is decided by the
 * bindings, not by this class. get() reads both providers on each call and passes them to
 * newInstance.
 */
package com.callefen.spirometrylib.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometryProgressInteractor_Factory implements Factory<SpirometryProgressInteractor> {
  private final Provider<Context> contextProvider;

  private final Provider<SpirometryDataSource> spirometryDataSourceProvider;

  public SpirometryProgressInteractor_Factory(Provider<Context> contextProvider,
      Provider<SpirometryDataSource> spirometryDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.spirometryDataSourceProvider = spirometryDataSourceProvider;
  }

  @Override
  public SpirometryProgressInteractor get() {
    return newInstance(contextProvider.get(), spirometryDataSourceProvider.get());
  }

  public static SpirometryProgressInteractor_Factory create(
      Provider<Context> contextProvider,
      Provider<SpirometryDataSource> spirometryDataSourceProvider) {
    return new SpirometryProgressInteractor_Factory(contextProvider, spirometryDataSourceProvider);
  }

  public static SpirometryProgressInteractor newInstance(Context context,
      SpirometryDataSource spirometryDataSource) {
    // No null check is needed, because a constructor call cannot return null.
    return new SpirometryProgressInteractor(context, spirometryDataSource);
  }
}
