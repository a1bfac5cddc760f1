/*
 * Dagger factory that builds a SpirometryProfile from the profile data source and the manual data
 * source by calling AppModule.Companion.provideSharedData. get resolves both providers each time,
 * and the static method then forwards the values and rejects a null result.
 */
package com.callefen.aria.view.di;

import com.callefen.action.manual.repository.ManualDataDataSource;
import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.spirometrylib.input.SpirometryProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideSharedDataFactory implements Factory<SpirometryProfile> {
  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<ManualDataDataSource> manualDataDataSourceProvider;

  public AppModule_Companion_ProvideSharedDataFactory(
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<ManualDataDataSource> manualDataDataSourceProvider) {
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.manualDataDataSourceProvider = manualDataDataSourceProvider;
  }

  @Override
  public SpirometryProfile get() {
    // The profile source is resolved first, then the manual data source, and both are passed in
    // that order.
    return provideSharedData(profileDataSourceProvider.get(), manualDataDataSourceProvider.get());
  }

  public static AppModule_Companion_ProvideSharedDataFactory create(
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<ManualDataDataSource> manualDataDataSourceProvider) {
    // Each call wraps the given providers in a new factory; nothing is resolved yet.
    return new AppModule_Companion_ProvideSharedDataFactory(profileDataSourceProvider, manualDataDataSourceProvider);
  }

  public static SpirometryProfile provideSharedData(ProfileDataSource profileDataSource,
      ManualDataDataSource manualDataDataSource) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideSharedData(profileDataSource, manualDataDataSource));
  }
}
