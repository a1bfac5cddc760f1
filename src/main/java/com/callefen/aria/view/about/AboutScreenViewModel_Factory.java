/*
 * Builds AboutScreenViewModel objects for Dagger from two stored providers, one for a
 * RouteNavigator and one for WritableParams. get reads both providers and passes the values to
 * newInstance, which calls the constructor. create wraps existing providers without reading them.
 */
package com.callefen.aria.view.about;

import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.input.WritableParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutScreenViewModel_Factory implements Factory<AboutScreenViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<WritableParams> writableParamsProvider;

  public AboutScreenViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<WritableParams> writableParamsProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.writableParamsProvider = writableParamsProvider;
  }

  @Override
  public AboutScreenViewModel get() {
    // Navigator first, then params, matching the constructor order; every call constructs a new
    // view model.
    return newInstance(routeNavigatorProvider.get(), writableParamsProvider.get());
  }

  public static AboutScreenViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<WritableParams> writableParamsProvider) {
    return new AboutScreenViewModel_Factory(routeNavigatorProvider, writableParamsProvider);
  }

  /**
   * Useful where both dependencies are already in hand and no provider is needed.
   */
  public static AboutScreenViewModel newInstance(RouteNavigator routeNavigator,
      WritableParams writableParams) {
    return new AboutScreenViewModel(routeNavigator, writableParams);
  }
}
