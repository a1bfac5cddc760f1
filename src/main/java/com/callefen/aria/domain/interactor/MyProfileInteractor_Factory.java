/*
 * Dagger factory for MyProfileInteractor, combining profile, local settings and user data sources
 * with a UserActionRepository and a HubConfigDataSource. The constructor or create keeps the five
 * providers. get resolves them in the constructor's order and delegates to newInstance, which
 * calls the interactor's constructor.
 */
package com.callefen.aria.domain.interactor;

import com.callefen.aria.domain.source.LocalSettingsDataSource;
import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.aria.domain.source.UserDataSource;
import com.callefen.aria.feature.main.prefetch.UserActionRepository;
import com.callefen.hub.data.HubConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyProfileInteractor_Factory implements Factory<MyProfileInteractor> {
  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<LocalSettingsDataSource> settingsDataSourceProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  /**
   * Supplies the UserActionRepository that the interactor receives as actionPrefetcher.
   */
  private final Provider<UserActionRepository> actionPrefetcherProvider;

  /**
   * Supplies the HubConfigDataSource, the last constructor argument.
   */
  private final Provider<HubConfigDataSource> hubConfigProvider;

  public MyProfileInteractor_Factory(Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<UserActionRepository> actionPrefetcherProvider,
      Provider<HubConfigDataSource> hubConfigProvider) {
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.settingsDataSourceProvider = settingsDataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.actionPrefetcherProvider = actionPrefetcherProvider;
    this.hubConfigProvider = hubConfigProvider;
  }

  @Override
  public MyProfileInteractor get() {
    // Makes five provider lookups per call and builds a new interactor each time; the factory
    // holds no instance.
    return newInstance(profileDataSourceProvider.get(), settingsDataSourceProvider.get(), userDataSourceProvider.get(), actionPrefetcherProvider.get(), hubConfigProvider.get());
  }

  public static MyProfileInteractor_Factory create(
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<UserActionRepository> actionPrefetcherProvider,
      Provider<HubConfigDataSource> hubConfigProvider) {
    // Only captures the providers; resolution waits until get is called.
    return new MyProfileInteractor_Factory(profileDataSourceProvider, settingsDataSourceProvider, userDataSourceProvider, actionPrefetcherProvider, hubConfigProvider);
  }

  public static MyProfileInteractor newInstance(ProfileDataSource profileDataSource,
      LocalSettingsDataSource settingsDataSource, UserDataSource userDataSource,
      UserActionRepository actionPrefetcher, HubConfigDataSource hubConfig) {
    return new MyProfileInteractor(profileDataSource, settingsDataSource, userDataSource, actionPrefetcher, hubConfig);
  }
}
