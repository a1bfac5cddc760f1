/*
 * Builds TimeLineTabViewModel instances from three dependencies: a TimelineInteractor, a
 * RouteNavigator and a DeepLinkNavigator. The factory stores one Provider for each and, on every
 * get(), resolves all three and passes them to newInstance, which calls the constructor in that
 * fixed order. create() only wraps the Providers, so nothing is resolved until get() runs.
 * newInstance() can be called directly when the dependencies are already in hand.
 */
package com.callefen.aria.feature.timeline;

import com.callefen.aria.feature.timeline.repository.TimelineInteractor;
import com.callefen.common.ui.deeplink.DeepLinkNavigator;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLineTabViewModel_Factory implements Factory<TimeLineTabViewModel> {
  private final Provider<TimelineInteractor> timelineInteractorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<DeepLinkNavigator> deepNavigationProvider;

  public TimeLineTabViewModel_Factory(Provider<TimelineInteractor> timelineInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DeepLinkNavigator> deepNavigationProvider) {
    this.timelineInteractorProvider = timelineInteractorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.deepNavigationProvider = deepNavigationProvider;
  }

  @Override
  public TimeLineTabViewModel get() {
    // The Providers are resolved left to right, so the interactor is obtained before either
    // navigator.
    return newInstance(timelineInteractorProvider.get(), routeNavigatorProvider.get(), deepNavigationProvider.get());
  }

  public static TimeLineTabViewModel_Factory create(
      Provider<TimelineInteractor> timelineInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DeepLinkNavigator> deepNavigationProvider) {
    return new TimeLineTabViewModel_Factory(timelineInteractorProvider, routeNavigatorProvider, deepNavigationProvider);
  }

  public static TimeLineTabViewModel newInstance(TimelineInteractor timelineInteractor,
      RouteNavigator routeNavigator, DeepLinkNavigator deepNavigation) {
    return new TimeLineTabViewModel(timelineInteractor, routeNavigator, deepNavigation);
  }
}
