/*
 * Builds AriaChatDependencies objects that bundle a profile data source, an AuthStore and the
 * local settings data source. The three providers are captured once at construction and resolved
 * together inside get(), which forwards the results to newInstance in the order the constructor
 * declares them.
 */
package com.callefen.aria.feature.chat;

import com.callefen.aria.data.store.AuthStore;
import com.callefen.aria.domain.source.LocalSettingsDataSource;
import com.callefen.aria.domain.source.ProfileDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AriaChatDependencies_Factory implements Factory<AriaChatDependencies> {
  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<AuthStore> authStoreProvider;

  private final Provider<LocalSettingsDataSource> settingsDataSourceProvider;

  public AriaChatDependencies_Factory(Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<AuthStore> authStoreProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider) {
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.authStoreProvider = authStoreProvider;
    this.settingsDataSourceProvider = settingsDataSourceProvider;
  }

  @Override
  public AriaChatDependencies get() {
    // Providers are queried left to right: profile, then auth store, then settings; if any one
    // throws, construction stops before the later providers are touched.
    return newInstance(profileDataSourceProvider.get(), authStoreProvider.get(), settingsDataSourceProvider.get());
  }

  public static AriaChatDependencies_Factory create(
      Provider<ProfileDataSource> profileDataSourceProvider, Provider<AuthStore> authStoreProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider) {
    return new AriaChatDependencies_Factory(profileDataSourceProvider, authStoreProvider, settingsDataSourceProvider);
  }

  /**
   * Static path that get() uses; callers with ready instances can call it directly.
   */
  public static AriaChatDependencies newInstance(ProfileDataSource profileDataSource,
      AuthStore authStore, LocalSettingsDataSource settingsDataSource) {
    return new AriaChatDependencies(profileDataSource, authStore, settingsDataSource);
  }
}
