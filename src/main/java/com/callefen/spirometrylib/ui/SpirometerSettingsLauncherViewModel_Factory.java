/*
 * Builds SpirometerSettingsLauncherViewModel from five inputs: a Context, WritableParams, a
 * SpirometryAnalyticsProcessor, a route navigator and a HubConfigDataSource from outside
 * spirometrylib. Dagger keeps a provider for each, and get() resolves them in declaration order
 * and passes them to newInstance. WritableParams reaches this view model by two paths: directly,
 * and through the analytics processor, whose own factory also takes a WritableParams provider.
 * Whether both paths yield the same object depends on how WritableParams is scoped.
 */
package com.callefen.spirometrylib.ui;

import android.content.Context;

import com.callefen.hub.data.HubConfigDataSource;
import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.input.WritableParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometerSettingsLauncherViewModel_Factory implements Factory<SpirometerSettingsLauncherViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<WritableParams> writableParamsProvider;

  private final Provider<SpirometryAnalyticsProcessor> analyticsProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<HubConfigDataSource> hubConfigProvider;

  public SpirometerSettingsLauncherViewModel_Factory(Provider<Context> contextProvider,
      Provider<WritableParams> writableParamsProvider,
      Provider<SpirometryAnalyticsProcessor> analyticsProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<HubConfigDataSource> hubConfigProvider) {
    this.contextProvider = contextProvider;
    this.writableParamsProvider = writableParamsProvider;
    this.analyticsProvider = analyticsProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.hubConfigProvider = hubConfigProvider;
  }

  @Override
  public SpirometerSettingsLauncherViewModel get() {
    // Each get() resolves all five providers afresh and returns a new view model; this factory
    // caches no instance it has built.
    return newInstance(contextProvider.get(), writableParamsProvider.get(), analyticsProvider.get(), routeNavigatorProvider.get(), hubConfigProvider.get());
  }

  public static SpirometerSettingsLauncherViewModel_Factory create(
      Provider<Context> contextProvider, Provider<WritableParams> writableParamsProvider,
      Provider<SpirometryAnalyticsProcessor> analyticsProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<HubConfigDataSource> hubConfigProvider) {
    return new SpirometerSettingsLauncherViewModel_Factory(contextProvider, writableParamsProvider, analyticsProvider, routeNavigatorProvider, hubConfigProvider);
  }

  public static SpirometerSettingsLauncherViewModel newInstance(Context context,
      WritableParams writableParams, SpirometryAnalyticsProcessor analyticsProcessor,
      RouteNavigator routeNavigator, HubConfigDataSource hubConfig) {
    // The five arguments must stay in the constructor's order; newInstance lets callers that
    // already have the values skip the providers.
    return new SpirometerSettingsLauncherViewModel(context, writableParams, analyticsProcessor, routeNavigator, hubConfig);
  }
}
