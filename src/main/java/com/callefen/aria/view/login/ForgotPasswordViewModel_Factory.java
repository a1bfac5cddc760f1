/*
 * Builds ForgotPasswordViewModel instances from three stored providers: the forgot-password
 * interactor, the login interactor and the route navigator. get() reads one value from each
 * provider and hands them to newInstance, which calls the view model constructor. create() is the
 * static way to obtain the factory itself. The factory keeps no state besides the providers.
 */
package com.callefen.aria.view.login;

import com.callefen.aria.domain.interactor.ForgotPasswordInteractor;
import com.callefen.aria.domain.interactor.LoginInteractor;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<ForgotPasswordInteractor> forgotPasswordInteractorProvider;

  private final Provider<LoginInteractor> loginInteractorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  public ForgotPasswordViewModel_Factory(
      Provider<ForgotPasswordInteractor> forgotPasswordInteractorProvider,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.forgotPasswordInteractorProvider = forgotPasswordInteractorProvider;
    this.loginInteractorProvider = loginInteractorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Arguments keep the order newInstance expects: forgot-password interactor, login interactor,
    // navigator. Each call yields a separate view model object.
    return newInstance(forgotPasswordInteractorProvider.get(), loginInteractorProvider.get(), routeNavigatorProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(
      Provider<ForgotPasswordInteractor> forgotPasswordInteractorProvider,
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new ForgotPasswordViewModel_Factory(forgotPasswordInteractorProvider, loginInteractorProvider, routeNavigatorProvider);
  }

  /**
   * Lets code that already holds concrete dependencies build the view model without providers.
   * get() relies on this method, so a constructor change must be mirrored here.
   */
  public static ForgotPasswordViewModel newInstance(
      ForgotPasswordInteractor forgotPasswordInteractor, LoginInteractor loginInteractor,
      RouteNavigator routeNavigator) {
    return new ForgotPasswordViewModel(forgotPasswordInteractor, loginInteractor, routeNavigator);
  }
}
