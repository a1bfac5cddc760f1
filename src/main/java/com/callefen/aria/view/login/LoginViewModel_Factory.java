/*
 * Builds LoginViewModel instances for injection. Three providers (login interactor, connection
 * interactor, route navigator) are stored when the factory is made. Each get() reads one value
 * from each provider and passes them to newInstance, which calls the LoginViewModel constructor.
 * The only state kept is the three provider references.
 */
package com.callefen.aria.view.login;

import com.callefen.aria.domain.interactor.ConnectionInteractor;
import com.callefen.aria.domain.interactor.LoginInteractor;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginInteractor> loginInteractorProvider;

  private final Provider<ConnectionInteractor> connectionInteractorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  public LoginViewModel_Factory(Provider<LoginInteractor> loginInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.loginInteractorProvider = loginInteractorProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public LoginViewModel get() {
    // Providers are read in parameter order, and no result is cached, so every call returns a
    // distinct LoginViewModel.
    return newInstance(loginInteractorProvider.get(), connectionInteractorProvider.get(), routeNavigatorProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginInteractor> loginInteractorProvider,
      Provider<ConnectionInteractor> connectionInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new LoginViewModel_Factory(loginInteractorProvider, connectionInteractorProvider, routeNavigatorProvider);
  }

  /**
   * Direct construction path for callers that already have the dependencies. get() routes through
   * here as well.
   */
  public static LoginViewModel newInstance(LoginInteractor loginInteractor,
      ConnectionInteractor connectionInteractor, RouteNavigator routeNavigator) {
    return new LoginViewModel(loginInteractor, connectionInteractor, routeNavigator);
  }
}
