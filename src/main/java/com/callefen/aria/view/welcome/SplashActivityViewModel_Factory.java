/*
 * Builds a SplashActivityViewModel for Dagger from eight providers: splash, region sync, profile
 * and connection interactors, a hub config source, an auth store, an IxrovikLauncher and an app
 * start repository. The constructor and create only store the providers; nothing is resolved until
 * get. get pulls one instance from each provider in field order and passes all eight positionally
 * to newInstance. newInstance forwards them unchanged to the view model constructor, so the
 * parameter order in create, get and newInstance must match.
 */
package com.callefen.aria.view.welcome;

import com.callefen.ixrovik.config.IxrovikLauncher;
import com.callefen.aria.data.store.AuthStore;
import com.callefen.aria.domain.interactor.ConnectionInteractor;
import com.callefen.aria.domain.interactor.MyProfileInteractor;
import com.callefen.aria.domain.interactor.RegionSyncInteractor;
import com.callefen.aria.domain.interactor.SplashInteractor;
import com.callefen.hub.data.HubConfigDataSource;
import com.callefen.start.appstart.AppStartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashActivityViewModel_Factory implements Factory<SplashActivityViewModel> {
  private final Provider<SplashInteractor> splashInteractorProvider;

  private final Provider<RegionSyncInteractor> regionSyncInteractorProvider;

  private final Provider<MyProfileInteractor> myProfileInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  /**
   * Feeds the constructor argument that newInstance names hubConfig.
   */
  private final Provider<HubConfigDataSource> hubConfigProvider;

  private final Provider<AuthStore> authStoreProvider;

  private final Provider<IxrovikLauncher> ixrovikLauncherProvider;

  /**
   * Feeds the last constructor argument, which newInstance names start.
   */
  private final Provider<AppStartRepository> startProvider;

  /**
   * Stores the providers without calling get, so building the factory does not yet create any
   * dependency.
   */
  public SplashActivityViewModel_Factory(Provider<SplashInteractor> splashInteractorProvider,
      Provider<RegionSyncInteractor> regionSyncInteractorProvider,
      Provider<MyProfileInteractor> myProfileInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<HubConfigDataSource> hubConfigProvider, Provider<AuthStore> authStoreProvider,
      Provider<IxrovikLauncher> ixrovikLauncherProvider,
      Provider<AppStartRepository> startProvider) {
    this.splashInteractorProvider = splashInteractorProvider;
    this.regionSyncInteractorProvider = regionSyncInteractorProvider;
    this.myProfileInteractorProvider = myProfileInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.hubConfigProvider = hubConfigProvider;
    this.authStoreProvider = authStoreProvider;
    this.ixrovikLauncherProvider = ixrovikLauncherProvider;
    this.startProvider = startProvider;
  }

  @Override
  public SplashActivityViewModel get() {
    // Each call asks all eight providers again. Whether several view models share one object
    // depends on each binding's scope, which this factory does not set. If any provider throws, no
    // view model is built.
    return newInstance(splashInteractorProvider.get(), regionSyncInteractorProvider.get(), myProfileInteractorProvider.get(), connectionInteractorProvider.get(), hubConfigProvider.get(), authStoreProvider.get(), ixrovikLauncherProvider.get(), startProvider.get());
  }

  /**
   * Static counterpart to the constructor that takes the same eight providers in the same order.
   */
  public static SplashActivityViewModel_Factory create(
      Provider<SplashInteractor> splashInteractorProvider,
      Provider<RegionSyncInteractor> regionSyncInteractorProvider,
      Provider<MyProfileInteractor> myProfileInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<HubConfigDataSource> hubConfigProvider, Provider<AuthStore> authStoreProvider,
      Provider<IxrovikLauncher> ixrovikLauncherProvider,
      Provider<AppStartRepository> startProvider) {
    return new SplashActivityViewModel_Factory(splashInteractorProvider, regionSyncInteractorProvider, myProfileInteractorProvider, connectionInteractorProvider, hubConfigProvider, authStoreProvider, ixrovikLauncherProvider, startProvider);
  }

  /**
   * Lets callers that already hold all eight dependencies build the view model without providers.
   * Every parameter has a distinct type, so a misordered call fails to compile instead of silently
   * swapping values.
   */
  public static SplashActivityViewModel newInstance(SplashInteractor splashInteractor,
      RegionSyncInteractor regionSyncInteractor, MyProfileInteractor myProfileInteractor,
      ConnectionInteractor connectionInteractor, HubConfigDataSource hubConfig,
      AuthStore authStore, IxrovikLauncher ixrovikLauncher, AppStartRepository start) {
    return new SplashActivityViewModel(splashInteractor, regionSyncInteractor, myProfileInteractor, connectionInteractor, hubConfig, authStore, ixrovikLauncher, start);
  }
}
