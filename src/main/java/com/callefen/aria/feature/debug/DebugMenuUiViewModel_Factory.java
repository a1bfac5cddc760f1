/*
 * Builds DebugMenuUiViewModel from a RouteNavigator and a DebugFlagInteractor. create stores the
 * two providers. Each get call resolves the navigator first and then the flags, and hands both to
 * newInstance, which calls the view model's constructor.
 */
package com.callefen.aria.feature.debug;

import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugMenuUiViewModel_Factory implements Factory<DebugMenuUiViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Resolved again on every get call, so each view model gets whichever DebugFlagInteractor the
   * binding yields at that time.
   */
  private final Provider<DebugFlagInteractor> flagsProvider;

  public DebugMenuUiViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DebugFlagInteractor> flagsProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.flagsProvider = flagsProvider;
  }

  @Override
  public DebugMenuUiViewModel get() {
    return newInstance(routeNavigatorProvider.get(), flagsProvider.get());
  }

  public static DebugMenuUiViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DebugFlagInteractor> flagsProvider) {
    return new DebugMenuUiViewModel_Factory(routeNavigatorProvider, flagsProvider);
  }

  /**
   * Usable without providers when both dependencies are already at hand.
   */
  public static DebugMenuUiViewModel newInstance(RouteNavigator routeNavigator,
      DebugFlagInteractor flags) {
    return new DebugMenuUiViewModel(routeNavigator, flags);
  }
}
