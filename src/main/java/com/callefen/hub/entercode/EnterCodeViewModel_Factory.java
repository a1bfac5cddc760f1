/*
 * Builds EnterCodeViewModel instances from a single RouteNavigator provider. get() resolves the
 * navigator on each call and passes it to newInstance, which calls the constructor, so every call
 * yields a new view model.
 */
package com.callefen.hub.entercode;

import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnterCodeViewModel_Factory implements Factory<EnterCodeViewModel> {
  private final Provider<RouteNavigator> navigatorProvider;

  public EnterCodeViewModel_Factory(Provider<RouteNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public EnterCodeViewModel get() {
    return newInstance(navigatorProvider.get());
  }

  public static EnterCodeViewModel_Factory create(Provider<RouteNavigator> navigatorProvider) {
    return new EnterCodeViewModel_Factory(navigatorProvider);
  }

  public static EnterCodeViewModel newInstance(RouteNavigator navigator) {
    return new EnterCodeViewModel(navigator);
  }
}
