/*
 * Builds a SettingsInteractor for Dagger from a ProfileDataSource provider and a UserDataSource
 * provider. The constructor and create only keep the providers. get resolves both and forwards
 * them to newInstance, which calls the SettingsInteractor constructor with them in the same order.
 */
package com.callefen.aria.view.settings;

import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.aria.domain.source.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsInteractor_Factory implements Factory<SettingsInteractor> {
  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public SettingsInteractor_Factory(Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public SettingsInteractor get() {
    // Resolves the profile source before the user source on every call, in constructor parameter
    // order. Each get returns a new interactor, though the data sources may be shared, depending
    // on their binding scope.
    return newInstance(profileDataSourceProvider.get(), userDataSourceProvider.get());
  }

  public static SettingsInteractor_Factory create(
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new SettingsInteractor_Factory(profileDataSourceProvider, userDataSourceProvider);
  }

  /**
   * Lets callers that already hold both data sources build the interactor without providers.
   * Swapped arguments fail to compile because the two types differ.
   */
  public static SettingsInteractor newInstance(ProfileDataSource profileDataSource,
      UserDataSource userDataSource) {
    return new SettingsInteractor(profileDataSource, userDataSource);
  }
}
