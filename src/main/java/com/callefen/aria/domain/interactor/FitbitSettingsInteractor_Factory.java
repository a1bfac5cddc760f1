/*
 * Dagger factory for FitbitSettingsInteractor, which combines a UserDataSource and a
 * ProfileDataSource. get resolves both providers and passes them to newInstance, which runs the
 * constructor.
 */
package com.callefen.aria.domain.interactor;

import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.aria.domain.source.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FitbitSettingsInteractor_Factory implements Factory<FitbitSettingsInteractor> {
  private final Provider<UserDataSource> userDataSourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  public FitbitSettingsInteractor_Factory(Provider<UserDataSource> userDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
  }

  @Override
  public FitbitSettingsInteractor get() {
    // The user source goes first and the profile source second, the constructor's order; both
    // providers are resolved again on every call.
    return newInstance(userDataSourceProvider.get(), profileDataSourceProvider.get());
  }

  public static FitbitSettingsInteractor_Factory create(
      Provider<UserDataSource> userDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider) {
    // Only stores the providers; nothing is resolved until get runs.
    return new FitbitSettingsInteractor_Factory(userDataSourceProvider, profileDataSourceProvider);
  }

  public static FitbitSettingsInteractor newInstance(UserDataSource userDataSource,
      ProfileDataSource profileDataSource) {
    return new FitbitSettingsInteractor(userDataSource, profileDataSource);
  }
}
