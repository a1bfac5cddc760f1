/*
 * Builds MyProfileActivityViewModel instances for dependency injection from five providers.
 * create() or the constructor stores them. Each get() pulls one value from every provider and
 * passes all five to newInstance, which calls the view model constructor. Every get() produces a
 * new view model, while whether its dependencies are shared depends on how each provider is bound.
 */
package com.callefen.aria.view.profile.myprofile;

import com.callefen.action.manual.ManualDataInteractor;
import com.callefen.aria.domain.interactor.CreateAccountInteractor;
import com.callefen.aria.domain.interactor.MyProfileInteractor;
import com.callefen.hub.data.HubConfigDataSource;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyProfileActivityViewModel_Factory implements Factory<MyProfileActivityViewModel> {
  private final Provider<CreateAccountInteractor> createAccountInteractorProvider;

  private final Provider<MyProfileInteractor> myProfileInteractorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<ManualDataInteractor> manualDataInteractorProvider;

  /**
   * Supplies the HubConfigDataSource that becomes the constructor's last argument.
   */
  private final Provider<HubConfigDataSource> hubConfigProvider;

  public MyProfileActivityViewModel_Factory(
      Provider<CreateAccountInteractor> createAccountInteractorProvider,
      Provider<MyProfileInteractor> myProfileInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<ManualDataInteractor> manualDataInteractorProvider,
      Provider<HubConfigDataSource> hubConfigProvider) {
    this.createAccountInteractorProvider = createAccountInteractorProvider;
    this.myProfileInteractorProvider = myProfileInteractorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.manualDataInteractorProvider = manualDataInteractorProvider;
    this.hubConfigProvider = hubConfigProvider;
  }

  @Override
  public MyProfileActivityViewModel get() {
    // The five get() calls follow the constructor's parameter order, and each provider is
    // consulted exactly once for each view model built.
    return newInstance(createAccountInteractorProvider.get(), myProfileInteractorProvider.get(), routeNavigatorProvider.get(), manualDataInteractorProvider.get(), hubConfigProvider.get());
  }

  public static MyProfileActivityViewModel_Factory create(
      Provider<CreateAccountInteractor> createAccountInteractorProvider,
      Provider<MyProfileInteractor> myProfileInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<ManualDataInteractor> manualDataInteractorProvider,
      Provider<HubConfigDataSource> hubConfigProvider) {
    return new MyProfileActivityViewModel_Factory(createAccountInteractorProvider, myProfileInteractorProvider, routeNavigatorProvider, manualDataInteractorProvider, hubConfigProvider);
  }

  /**
   * Creates the view model directly from dependencies that are already resolved, without touching
   * any provider. The arguments must be given in this order.
   */
  public static MyProfileActivityViewModel newInstance(
      CreateAccountInteractor createAccountInteractor, MyProfileInteractor myProfileInteractor,
      RouteNavigator routeNavigator, ManualDataInteractor manualDataInteractor,
      HubConfigDataSource hubConfig) {
    return new MyProfileActivityViewModel(createAccountInteractor, myProfileInteractor, routeNavigator, manualDataInteractor, hubConfig);
  }
}
