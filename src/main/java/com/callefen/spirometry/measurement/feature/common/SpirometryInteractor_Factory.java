/*
 * Builds SpirometryInteractor instances from nine collaborators, among them a CoroutineScope, the
 * spirometer and device data sources, session, configuration and profile inputs, the route
 * navigator, and the use case for suppressing instructions. get resolves every provider in
 * constructor order and passes the results to newInstance, which calls the constructor directly.
 * create and the constructor are equivalent, and the providers are set once and never reassigned.
 */
package com.callefen.spirometry.measurement.feature.common;

import com.callefen.spirometry.measurement.airnext.SpirometerDataSource;
import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceDataSource;
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfoDataSourceInput;
import com.callefen.spirometry.measurement.feature.instructions.DontShowInstructionsAgainUseCase;
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput;
import com.callefen.spirometry.measurement.navigation.RouteNavigator;
import com.callefen.spirometry.measurement.session.ConfigDataSourceInput;
import com.callefen.spirometry.measurement.session.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SpirometryInteractor_Factory implements Factory<SpirometryInteractor> {
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Typed as the SpirometerDataSource interface rather than SpirometerRepository, so the
   * interactor receives whichever implementation is bound to that interface.
   */
  private final Provider<SpirometerDataSource> repositoryProvider;

  private final Provider<SpirometerInfoDataSourceInput> infoProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Likewise typed as SpirometerDeviceDataSource, so the concrete device repository is reached
   * only through the binding for that interface.
   */
  private final Provider<SpirometerDeviceDataSource> deviceRepoProvider;

  private final Provider<SessionDataSource> sessionProvider;

  private final Provider<ConfigDataSourceInput> configProvider;

  private final Provider<ProfileDataSourceInput> profileProvider;

  private final Provider<DontShowInstructionsAgainUseCase> dontShowAgainProvider;

  public SpirometryInteractor_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<SpirometerDataSource> repositoryProvider,
      Provider<SpirometerInfoDataSourceInput> infoProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometerDeviceDataSource> deviceRepoProvider,
      Provider<SessionDataSource> sessionProvider, Provider<ConfigDataSourceInput> configProvider,
      Provider<ProfileDataSourceInput> profileProvider,
      Provider<DontShowInstructionsAgainUseCase> dontShowAgainProvider) {
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
    this.infoProvider = infoProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.deviceRepoProvider = deviceRepoProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.profileProvider = profileProvider;
    this.dontShowAgainProvider = dontShowAgainProvider;
  }

  @Override
  public SpirometryInteractor get() {
    // All nine providers are resolved on every call, in constructor order, so an exception from an
    // early provider stops the later ones from being requested and no interactor is built.
    return newInstance(scopeProvider.get(), repositoryProvider.get(), infoProvider.get(), routeNavigatorProvider.get(), deviceRepoProvider.get(), sessionProvider.get(), configProvider.get(), profileProvider.get(), dontShowAgainProvider.get());
  }

  public static SpirometryInteractor_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<SpirometerDataSource> repositoryProvider,
      Provider<SpirometerInfoDataSourceInput> infoProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometerDeviceDataSource> deviceRepoProvider,
      Provider<SessionDataSource> sessionProvider, Provider<ConfigDataSourceInput> configProvider,
      Provider<ProfileDataSourceInput> profileProvider,
      Provider<DontShowInstructionsAgainUseCase> dontShowAgainProvider) {
    return new SpirometryInteractor_Factory(scopeProvider, repositoryProvider, infoProvider, routeNavigatorProvider, deviceRepoProvider, sessionProvider, configProvider, profileProvider, dontShowAgainProvider);
  }

  /**
   * Bypasses the providers, letting a caller that already has all nine objects build an
   * interactor.
   */
  public static SpirometryInteractor newInstance(CoroutineScope scope,
      SpirometerDataSource repository, SpirometerInfoDataSourceInput info,
      RouteNavigator routeNavigator, SpirometerDeviceDataSource deviceRepo,
      SessionDataSource session, ConfigDataSourceInput config, ProfileDataSourceInput profile,
      DontShowInstructionsAgainUseCase dontShowAgain) {
    // The argument order must match SpirometryInteractor's constructor exactly. Adding a
    // dependency there means adding a field, a constructor and create parameter, and an argument
    // in get here as well.
    return new SpirometryInteractor(scope, repository, info, routeNavigator, deviceRepo, session, config, profile, dontShowAgain);
  }
}
