/*
 * Dagger factory for EditProfileInteractor. It holds providers for the profile data source and the
 * local settings data source, resolves both on each get and hands them to newInstance, which runs
 * the constructor.
 */
package com.callefen.aria.domain.interactor;

import com.callefen.aria.domain.source.LocalSettingsDataSource;
import com.callefen.aria.domain.source.ProfileDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileInteractor_Factory implements Factory<EditProfileInteractor> {
  private final Provider<ProfileDataSource> profileDataSourceProvider;

  /**
   * Supplies the LocalSettingsDataSource, which fills the second constructor argument.
   */
  private final Provider<LocalSettingsDataSource> settingsDataSourceProvider;

  public EditProfileInteractor_Factory(Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider) {
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.settingsDataSourceProvider = settingsDataSourceProvider;
  }

  @Override
  public EditProfileInteractor get() {
    // The profile source comes first and the settings source second, matching newInstance's
    // parameter order; every call builds a new interactor.
    return newInstance(profileDataSourceProvider.get(), settingsDataSourceProvider.get());
  }

  public static EditProfileInteractor_Factory create(
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider) {
    return new EditProfileInteractor_Factory(profileDataSourceProvider, settingsDataSourceProvider);
  }

  public static EditProfileInteractor newInstance(ProfileDataSource profileDataSource,
      LocalSettingsDataSource settingsDataSource) {
    return new EditProfileInteractor(profileDataSource, settingsDataSource);
  }
}
