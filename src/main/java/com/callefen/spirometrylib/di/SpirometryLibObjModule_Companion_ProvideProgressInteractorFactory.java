/*
 * Supplies SpirometryProgressInteractor by calling
 * SpirometryLibObjModule.Companion.provideProgressInteractor rather than a constructor. Dagger
 * keeps one instance that holds two providers. When Dagger calls get(), the factory reads the
 * Context and the data source from those providers and passes both to the static
 * provideProgressInteractor. The static create and provideProgressInteractor methods let callers
 * build the factory or the value without going through get().
 */
package com.callefen.spirometrylib.di;

import android.content.Context;

import com.callefen.spirometrylib.repository.SpirometryDataSource;
import com.callefen.spirometrylib.repository.SpirometryProgressInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpirometryLibObjModule_Companion_ProvideProgressInteractorFactory implements Factory<SpirometryProgressInteractor> {
  private final Provider<Context> contextProvider;

  private final Provider<SpirometryDataSource> spirometryDataSourceProvider;

  public SpirometryLibObjModule_Companion_ProvideProgressInteractorFactory(
      Provider<Context> contextProvider,
      Provider<SpirometryDataSource> spirometryDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.spirometryDataSourceProvider = spirometryDataSourceProvider;
  }

  @Override
  public SpirometryProgressInteractor get() {
    // Both providers are read again on every call, the Context first, because Java evaluates
    // arguments left to right.
    return provideProgressInteractor(contextProvider.get(), spirometryDataSourceProvider.get());
  }

  public static SpirometryLibObjModule_Companion_ProvideProgressInteractorFactory create(
      Provider<Context> contextProvider,
      Provider<SpirometryDataSource> spirometryDataSourceProvider) {
    return new SpirometryLibObjModule_Companion_ProvideProgressInteractorFactory(
        contextProvider, spirometryDataSourceProvider);
  }

  public static SpirometryProgressInteractor provideProgressInteractor(Context context,
      SpirometryDataSource spirometryDataSource) {
    // If the module method returns null, checkNotNullFromProvides throws here, so null never
    // enters the object graph.
    return Preconditions.checkNotNullFromProvides(SpirometryLibObjModule.Companion.provideProgressInteractor(context, spirometryDataSource));
  }
}
