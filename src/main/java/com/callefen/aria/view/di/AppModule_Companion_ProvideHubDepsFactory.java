/*
 * Dagger factory that assembles HubDependencies from six collaborators: the login and region-sync
 * interactors, the auth store, an analytics tag updater, a status-check interceptor and the route
 * navigator. The constructor only stores providers, and nothing is resolved until get. get takes
 * one value from each provider and hands them to the static provideHubDeps. That method forwards
 * them to AppModule.Companion.provideHubDeps and rejects a null result.
 */
package com.callefen.aria.view.di;

import com.callefen.aria.data.interceptor.CheckStatusInterceptor;
import com.callefen.aria.data.store.AuthStore;
import com.callefen.aria.domain.interactor.LoginInteractor;
import com.callefen.aria.domain.interactor.RegionSyncInteractor;
import com.callefen.aria.feature.analytics.AnalyticsTagUpdater;
import com.callefen.hub.data.HubDependencies;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideHubDepsFactory implements Factory<HubDependencies> {
  private final Provider<LoginInteractor> loginInteractorProvider;

  private final Provider<AuthStore> authStoreProvider;

  private final Provider<AnalyticsTagUpdater> tagUpdaterProvider;

  private final Provider<CheckStatusInterceptor> statusInterceptorProvider;

  private final Provider<RegionSyncInteractor> regionSyncInteractorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Stores the providers without calling them, so building the factory creates none of the six
   * dependencies.
   */
  public AppModule_Companion_ProvideHubDepsFactory(Provider<LoginInteractor> loginInteractorProvider,
      Provider<AuthStore> authStoreProvider,
      Provider<AnalyticsTagUpdater> tagUpdaterProvider,
      Provider<CheckStatusInterceptor> statusInterceptorProvider,
      Provider<RegionSyncInteractor> regionSyncInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.loginInteractorProvider = loginInteractorProvider;
    this.authStoreProvider = authStoreProvider;
    this.tagUpdaterProvider = tagUpdaterProvider;
    this.statusInterceptorProvider = statusInterceptorProvider;
    this.regionSyncInteractorProvider = regionSyncInteractorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public HubDependencies get() {
    // Each provider is asked for its value on every get, in the argument order provideHubDeps
    // expects. If any provider throws, construction stops before the module method runs.
    return provideHubDeps(loginInteractorProvider.get(), authStoreProvider.get(), tagUpdaterProvider.get(), statusInterceptorProvider.get(), regionSyncInteractorProvider.get(), routeNavigatorProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the stateless factories that share one instance,
   * because each factory captures its own providers.
   */
  public static AppModule_Companion_ProvideHubDepsFactory create(
      Provider<LoginInteractor> loginInteractorProvider, Provider<AuthStore> authStoreProvider,
      Provider<AnalyticsTagUpdater> tagUpdaterProvider,
      Provider<CheckStatusInterceptor> statusInterceptorProvider,
      Provider<RegionSyncInteractor> regionSyncInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new AppModule_Companion_ProvideHubDepsFactory(loginInteractorProvider, authStoreProvider, tagUpdaterProvider, statusInterceptorProvider, regionSyncInteractorProvider, routeNavigatorProvider);
  }

  public static HubDependencies provideHubDeps(LoginInteractor loginInteractor,
      AuthStore authStore, AnalyticsTagUpdater tagUpdater,
      CheckStatusInterceptor statusInterceptor, RegionSyncInteractor regionSyncInteractor,
      RouteNavigator routeNavigator) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideHubDeps(loginInteractor, authStore, tagUpdater, statusInterceptor, regionSyncInteractor, routeNavigator));
  }
}
