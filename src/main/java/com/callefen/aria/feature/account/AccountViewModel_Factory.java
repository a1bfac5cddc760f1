/*
 * Builds AccountViewModel objects from three injected dependencies. The factory keeps providers
 * rather than the dependencies themselves, and resolves them only when get() runs, so each get()
 * call asks every provider again and passes the results to newInstance. The constructor and
 * create() are two equivalent ways to build the factory.
 */
package com.callefen.aria.feature.account;

import com.callefen.aria.domain.interactor.CreateAccountInteractor;
import com.callefen.aria.domain.interactor.LoginInteractor;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<CreateAccountInteractor> createAccountInteractorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<LoginInteractor> loginInteractorProvider;

  public AccountViewModel_Factory(Provider<CreateAccountInteractor> createAccountInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<LoginInteractor> loginInteractorProvider) {
    this.createAccountInteractorProvider = createAccountInteractorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.loginInteractorProvider = loginInteractorProvider;
  }

  @Override
  public AccountViewModel get() {
    // Arguments are evaluated left to right, so the create-account provider is queried first, then
    // the navigator, then the login provider, matching the AccountViewModel constructor's order.
    return newInstance(createAccountInteractorProvider.get(), routeNavigatorProvider.get(), loginInteractorProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<CreateAccountInteractor> createAccountInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<LoginInteractor> loginInteractorProvider) {
    return new AccountViewModel_Factory(createAccountInteractorProvider, routeNavigatorProvider, loginInteractorProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the three dependencies.
   */
  public static AccountViewModel newInstance(CreateAccountInteractor createAccountInteractor,
      RouteNavigator routeNavigator, LoginInteractor loginInteractor) {
    return new AccountViewModel(createAccountInteractor, routeNavigator, loginInteractor);
  }
}
