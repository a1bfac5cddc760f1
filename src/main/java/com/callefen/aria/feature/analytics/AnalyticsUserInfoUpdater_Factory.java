/*
 * Builds AnalyticsUserInfoUpdater objects from five dependencies: a coroutine dispatcher, profile
 * and hub-config data sources, a route navigator and an Android Context. Providers are stored at
 * construction and queried only inside get(), so the factory can exist before any dependency is
 * built. newInstance holds the actual constructor call, and get() and any caller that already has
 * the dependencies both go through it.
 */
package com.callefen.aria.feature.analytics;

import android.content.Context;

import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.hub.data.HubConfigDataSource;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AnalyticsUserInfoUpdater_Factory implements Factory<AnalyticsUserInfoUpdater> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ProfileDataSource> profileDataProvider;

  private final Provider<HubConfigDataSource> hubConfigProvider;

  private final Provider<RouteNavigator> navigatorProvider;

  private final Provider<Context> contextProvider;

  /**
   * No null checks are made here; a null provider surfaces only as a NullPointerException once
   * get() calls it.
   */
  public AnalyticsUserInfoUpdater_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ProfileDataSource> profileDataProvider,
      Provider<HubConfigDataSource> hubConfigProvider,
      Provider<RouteNavigator> navigatorProvider, Provider<Context> contextProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.profileDataProvider = profileDataProvider;
    this.hubConfigProvider = hubConfigProvider;
    this.navigatorProvider = navigatorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsUserInfoUpdater get() {
    // Each call queries all five providers left to right, dispatcher first and context last, and
    // builds a new updater; nothing here caches the result.
    return newInstance(dispatcherProvider.get(), profileDataProvider.get(), hubConfigProvider.get(), navigatorProvider.get(), contextProvider.get());
  }

  public static AnalyticsUserInfoUpdater_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ProfileDataSource> profileDataProvider,
      Provider<HubConfigDataSource> hubConfigProvider,
      Provider<RouteNavigator> navigatorProvider, Provider<Context> contextProvider) {
    return new AnalyticsUserInfoUpdater_Factory(dispatcherProvider, profileDataProvider, hubConfigProvider, navigatorProvider, contextProvider);
  }

  public static AnalyticsUserInfoUpdater newInstance(CoroutineDispatcher dispatcher,
      ProfileDataSource profileData, HubConfigDataSource hubConfig, RouteNavigator navigator,
      Context context) {
    return new AnalyticsUserInfoUpdater(dispatcher, profileData, hubConfig, navigator, context);
  }
}
