/*
 * Builds AriaHubDependencies for Dagger from six collaborators: login, authentication store,
 * analytics tag updater, status interceptor, region sync and route navigation. The factory stores
 * one provider per collaborator, and get pulls a value from each and hands all six to newInstance,
 * which calls the constructor. create and the constructor take the providers in the same order in
 * which newInstance takes the values, and that order must match the AriaHubDependencies
 * constructor.
 */
package com.callefen.aria.feature.hub;

import com.callefen.aria.data.interceptor.CheckStatusInterceptor;
import com.callefen.aria.data.store.AuthStore;
import com.callefen.aria.domain.interactor.LoginInteractor;
import com.callefen.aria.domain.interactor.RegionSyncInteractor;
import com.callefen.aria.feature.analytics.AnalyticsTagUpdater;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AriaHubDependencies_Factory implements Factory<AriaHubDependencies> {
  /**
   * Field names differ from their types, as with a LoginInteractor held in userDataSourceProvider;
   * they match the parameter names of newInstance.
   */
  private final Provider<LoginInteractor> userDataSourceProvider;

  private final Provider<AuthStore> authenticationStoreProvider;

  private final Provider<AnalyticsTagUpdater> analyticsTagUpdaterProvider;

  private final Provider<CheckStatusInterceptor> statusUpdaterProvider;

  private final Provider<RegionSyncInteractor> regionSyncInteractorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  public AriaHubDependencies_Factory(Provider<LoginInteractor> userDataSourceProvider,
      Provider<AuthStore> authenticationStoreProvider,
      Provider<AnalyticsTagUpdater> analyticsTagUpdaterProvider,
      Provider<CheckStatusInterceptor> statusUpdaterProvider,
      Provider<RegionSyncInteractor> regionSyncInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.authenticationStoreProvider = authenticationStoreProvider;
    this.analyticsTagUpdaterProvider = analyticsTagUpdaterProvider;
    this.statusUpdaterProvider = statusUpdaterProvider;
    this.regionSyncInteractorProvider = regionSyncInteractorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public AriaHubDependencies get() {
    // The providers are queried in declaration order on every call, so each get makes a new
    // AriaHubDependencies, and also a new instance of any collaborator that is not scoped.
    return newInstance(userDataSourceProvider.get(), authenticationStoreProvider.get(), analyticsTagUpdaterProvider.get(), statusUpdaterProvider.get(), regionSyncInteractorProvider.get(), routeNavigatorProvider.get());
  }

  public static AriaHubDependencies_Factory create(
      Provider<LoginInteractor> userDataSourceProvider,
      Provider<AuthStore> authenticationStoreProvider,
      Provider<AnalyticsTagUpdater> analyticsTagUpdaterProvider,
      Provider<CheckStatusInterceptor> statusUpdaterProvider,
      Provider<RegionSyncInteractor> regionSyncInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new AriaHubDependencies_Factory(userDataSourceProvider, authenticationStoreProvider, analyticsTagUpdaterProvider, statusUpdaterProvider, regionSyncInteractorProvider, routeNavigatorProvider);
  }

  /**
   * Lets callers that already hold the six values build the object without providers; the
   * arguments reach the constructor unchanged and in the same order.
   */
  public static AriaHubDependencies newInstance(LoginInteractor userDataSource,
      AuthStore authenticationStore, AnalyticsTagUpdater analyticsTagUpdater,
      CheckStatusInterceptor statusUpdater, RegionSyncInteractor regionSyncInteractor,
      RouteNavigator routeNavigator) {
    return new AriaHubDependencies(userDataSource, authenticationStore, analyticsTagUpdater, statusUpdater, regionSyncInteractor, routeNavigator);
  }
}
