/*
 * Dagger factory that turns the profile data source into a HomeProfileProvider through
 * AppModule.Companion.provideProfileProvider. It holds a single provider and resolves it on each
 * get.
 */
package com.callefen.aria.view.di;

import com.callefen.action.HomeProfileProvider;
import com.callefen.aria.domain.source.ProfileDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideProfileProviderFactory implements Factory<HomeProfileProvider> {
  private final Provider<ProfileDataSource> profileDataSourceProvider;

  public AppModule_Companion_ProvideProfileProviderFactory(
      Provider<ProfileDataSource> profileDataSourceProvider) {
    this.profileDataSourceProvider = profileDataSourceProvider;
  }

  @Override
  public HomeProfileProvider get() {
    // The profile data source is fetched here, at get time, not in the constructor.
    return provideProfileProvider(profileDataSourceProvider.get());
  }

  public static AppModule_Companion_ProvideProfileProviderFactory create(
      Provider<ProfileDataSource> profileDataSourceProvider) {
    return new AppModule_Companion_ProvideProfileProviderFactory(profileDataSourceProvider);
  }

  public static HomeProfileProvider provideProfileProvider(ProfileDataSource profileDataSource) {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideProfileProvider(profileDataSource));
  }
}
