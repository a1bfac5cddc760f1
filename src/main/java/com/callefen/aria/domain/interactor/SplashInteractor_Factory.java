/*
 * Dagger factory for SplashInteractor, which depends on profile, user and version data sources
 * plus a UserActionRepository. The constructor or create stores the providers. get resolves all
 * four in the constructor's order before calling newInstance.
 */
package com.callefen.aria.domain.interactor;

import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.aria.domain.source.UserDataSource;
import com.callefen.aria.domain.source.VersionDataSource;
import com.callefen.aria.feature.main.prefetch.UserActionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashInteractor_Factory implements Factory<SplashInteractor> {
  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  /**
   * Supplies the VersionDataSource, passed as the third constructor argument.
   */
  private final Provider<VersionDataSource> versionDataSourceProvider;

  /**
   * Supplies the UserActionRepository that the interactor receives as userAction.
   */
  private final Provider<UserActionRepository> userActionProvider;

  public SplashInteractor_Factory(Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<VersionDataSource> versionDataSourceProvider,
      Provider<UserActionRepository> userActionProvider) {
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.versionDataSourceProvider = versionDataSourceProvider;
    this.userActionProvider = userActionProvider;
  }

  @Override
  public SplashInteractor get() {
    // Each call resolves the four providers afresh and builds a new SplashInteractor; any caching
    // belongs to the providers, not to this factory.
    return newInstance(profileDataSourceProvider.get(), userDataSourceProvider.get(), versionDataSourceProvider.get(), userActionProvider.get());
  }

  public static SplashInteractor_Factory create(
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<VersionDataSource> versionDataSourceProvider,
      Provider<UserActionRepository> userActionProvider) {
    // Only captures the providers; nothing is resolved until get runs.
    return new SplashInteractor_Factory(profileDataSourceProvider, userDataSourceProvider, versionDataSourceProvider, userActionProvider);
  }

  public static SplashInteractor newInstance(ProfileDataSource profileDataSource,
      UserDataSource userDataSource, VersionDataSource versionDataSource,
      UserActionRepository userAction) {
    // Passes the four values to the constructor in the order received.
    return new SplashInteractor(profileDataSource, userDataSource, versionDataSource, userAction);
  }
}
