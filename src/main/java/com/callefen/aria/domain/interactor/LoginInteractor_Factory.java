/*
 * Dagger factory that wires a LoginInteractor from ten dependencies: profile, settings, user and
 * regions data sources, a RegionsDataInteractor, a user action repository, AuthStore,
 * AppStartRepository, DataDogUtils and a Context. create or the constructor keeps the providers
 * without resolving them. get resolves all ten in the constructor's parameter order and passes
 * them to newInstance, which builds the interactor.
 */
package com.callefen.aria.domain.interactor;

import android.content.Context;

import com.callefen.aria.data.store.AuthStore;
import com.callefen.aria.domain.source.LocalSettingsDataSource;
import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.aria.domain.source.RegionsDataSource;
import com.callefen.aria.domain.source.UserDataSource;
import com.callefen.aria.feature.analytics.DataDogUtils;
import com.callefen.aria.feature.main.prefetch.UserActionRepository;
import com.callefen.start.appstart.AppStartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginInteractor_Factory implements Factory<LoginInteractor> {
  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<LocalSettingsDataSource> settingsDataSourceProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  private final Provider<RegionsDataSource> regionsDataSourceProvider;

  /**
   * Supplies a RegionsDataInteractor, passed as the regionData argument alongside the separate
   * regionsDataSource.
   */
  private final Provider<RegionsDataInteractor> regionDataProvider;

  /**
   * Supplies the UserActionRepository that the interactor receives as actionPrefetcher.
   */
  private final Provider<UserActionRepository> actionPrefetcherProvider;

  private final Provider<AuthStore> authStoreProvider;

  private final Provider<AppStartRepository> appStartProvider;

  private final Provider<DataDogUtils> dataDogUtilsProvider;

  /**
   * The Context is resolved last and becomes the final constructor argument.
   */
  private final Provider<Context> contextProvider;

  public LoginInteractor_Factory(Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<RegionsDataSource> regionsDataSourceProvider,
      Provider<RegionsDataInteractor> regionDataProvider,
      Provider<UserActionRepository> actionPrefetcherProvider,
      Provider<AuthStore> authStoreProvider, Provider<AppStartRepository> appStartProvider,
      Provider<DataDogUtils> dataDogUtilsProvider, Provider<Context> contextProvider) {
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.settingsDataSourceProvider = settingsDataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.regionsDataSourceProvider = regionsDataSourceProvider;
    this.regionDataProvider = regionDataProvider;
    this.actionPrefetcherProvider = actionPrefetcherProvider;
    this.authStoreProvider = authStoreProvider;
    this.appStartProvider = appStartProvider;
    this.dataDogUtilsProvider = dataDogUtilsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginInteractor get() {
    // Resolves all ten providers on each call, in the order the LoginInteractor constructor
    // declares its parameters. A provider that throws stops construction before the interactor
    // exists, and no instance is kept between calls.
    return newInstance(profileDataSourceProvider.get(), settingsDataSourceProvider.get(), userDataSourceProvider.get(), regionsDataSourceProvider.get(), regionDataProvider.get(), actionPrefetcherProvider.get(), authStoreProvider.get(), appStartProvider.get(), dataDogUtilsProvider.get(), contextProvider.get());
  }

  public static LoginInteractor_Factory create(
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<RegionsDataSource> regionsDataSourceProvider,
      Provider<RegionsDataInteractor> regionDataProvider,
      Provider<UserActionRepository> actionPrefetcherProvider,
      Provider<AuthStore> authStoreProvider, Provider<AppStartRepository> appStartProvider,
      Provider<DataDogUtils> dataDogUtilsProvider, Provider<Context> contextProvider) {
    // Stores the providers unchanged and resolves none of them.
    return new LoginInteractor_Factory(profileDataSourceProvider, settingsDataSourceProvider, userDataSourceProvider, regionsDataSourceProvider, regionDataProvider, actionPrefetcherProvider, authStoreProvider, appStartProvider, dataDogUtilsProvider, contextProvider);
  }

  public static LoginInteractor newInstance(ProfileDataSource profileDataSource,
      LocalSettingsDataSource settingsDataSource, UserDataSource userDataSource,
      RegionsDataSource regionsDataSource, RegionsDataInteractor regionData,
      UserActionRepository actionPrefetcher, AuthStore authStore, AppStartRepository appStart,
      DataDogUtils dataDogUtils, Context context) {
    // Hands the ten values to the constructor in the same order they arrived.
    return new LoginInteractor(profileDataSource, settingsDataSource, userDataSource, regionsDataSource, regionData, actionPrefetcher, authStore, appStart, dataDogUtils, context);
  }
}
