/*
 * Builds SpirometryResultViewModel instances from four providers: navigator, interactor, input
 * holder and interpreter. get resolves each provider once, in that order, and passes the values to
 * newInstance, which calls the view-model constructor. Nothing is cached, so every get produces a
 * new view model.
 */
package com.callefen.spirometry.measurement.feature.result;

import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor;
import com.callefen.spirometry.measurement.feature.result.calc.SpirometryTestInterpreter;
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder;
import com.callefen.spirometry.measurement.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometryResultViewModel_Factory implements Factory<SpirometryResultViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SpirometryInteractor> interactorProvider;

  private final Provider<SpirometryInputHolder> inputProvider;

  private final Provider<SpirometryTestInterpreter> interpreterProvider;

  public SpirometryResultViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryInteractor> interactorProvider,
      Provider<SpirometryInputHolder> inputProvider,
      Provider<SpirometryTestInterpreter> interpreterProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.interactorProvider = interactorProvider;
    this.inputProvider = inputProvider;
    this.interpreterProvider = interpreterProvider;
  }

  @Override
  public SpirometryResultViewModel get() {
    // The order here, with the input holder before the interpreter, differs from
    // ExitTestViewModel_Factory. The types are distinct, so a swap would fail to compile.
    return newInstance(routeNavigatorProvider.get(), interactorProvider.get(), inputProvider.get(), interpreterProvider.get());
  }

  public static SpirometryResultViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryInteractor> interactorProvider,
      Provider<SpirometryInputHolder> inputProvider,
      Provider<SpirometryTestInterpreter> interpreterProvider) {
    return new SpirometryResultViewModel_Factory(routeNavigatorProvider, interactorProvider, inputProvider, interpreterProvider);
  }

  /**
   * Creates the view model directly from resolved values and is also the path get takes, so this
   * signature must change together with the SpirometryResultViewModel constructor.
   */
  public static SpirometryResultViewModel newInstance(RouteNavigator routeNavigator,
      SpirometryInteractor interactor, SpirometryInputHolder input,
      SpirometryTestInterpreter interpreter) {
    return new SpirometryResultViewModel(routeNavigator, interactor, input, interpreter);
  }
}
