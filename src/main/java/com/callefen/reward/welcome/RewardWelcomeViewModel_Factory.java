/*
 * Dagger factory for RewardWelcomeViewModel that holds providers for its three dependencies and
 * builds a fresh view model on each get() call. create() wraps the three providers. newInstance()
 * is the single construction path: get() uses it, and so can direct callers that already have the
 * resolved dependencies.
 */
package com.callefen.reward.welcome;

import com.callefen.common.ui.deeplink.DeepLinkNavigator;
import com.callefen.navigation.RouteNavigator;
import com.callefen.start.appstart.AppStartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardWelcomeViewModel_Factory implements Factory<RewardWelcomeViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AppStartRepository> startProvider;

  private final Provider<DeepLinkNavigator> deepLinkProvider;

  public RewardWelcomeViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AppStartRepository> startProvider,
      Provider<DeepLinkNavigator> deepLinkProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.startProvider = startProvider;
    this.deepLinkProvider = deepLinkProvider;
  }

  @Override
  public RewardWelcomeViewModel get() {
    // Resolves the providers in constructor order (navigator, start repository, deep-link
    // navigator) on every call, so each view model gets whatever those providers hand out at that
    // moment.
    return newInstance(routeNavigatorProvider.get(), startProvider.get(), deepLinkProvider.get());
  }

  public static RewardWelcomeViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AppStartRepository> startProvider,
      Provider<DeepLinkNavigator> deepLinkProvider) {
    return new RewardWelcomeViewModel_Factory(routeNavigatorProvider, startProvider, deepLinkProvider);
  }

  public static RewardWelcomeViewModel newInstance(RouteNavigator routeNavigator,
      AppStartRepository start, DeepLinkNavigator deepLink) {
    return new RewardWelcomeViewModel(routeNavigator, start, deepLink);
  }
}
