/*
 * Supplies ProfileProvider objects by reading a ProfileDataSource from the stored provider on each
 * get() and passing it to the ProfileProvider constructor.
 */
package com.callefen.aria.view.formodules;

import com.callefen.aria.domain.source.ProfileDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileProvider_Factory implements Factory<ProfileProvider> {
  private final Provider<ProfileDataSource> profileDataSourceProvider;

  public ProfileProvider_Factory(Provider<ProfileDataSource> profileDataSourceProvider) {
    this.profileDataSourceProvider = profileDataSourceProvider;
  }

  @Override
  public ProfileProvider get() {
    // A new ProfileProvider is built on every call and none is kept here, so any sharing comes
    // from how the data source provider is scoped.
    return newInstance(profileDataSourceProvider.get());
  }

  public static ProfileProvider_Factory create(
      Provider<ProfileDataSource> profileDataSourceProvider) {
    return new ProfileProvider_Factory(profileDataSourceProvider);
  }

  public static ProfileProvider newInstance(ProfileDataSource profileDataSource) {
    return new ProfileProvider(profileDataSource);
  }
}
