/*
 * Builds ExitTestViewModel instances from four providers: navigator, interactor, interpreter and
 * input holder. The constructor or create stores them, and get resolves each one once, in that
 * order, then passes the values to newInstance, which calls the view-model constructor. No
 * instance is cached here, so each get returns a new view model.
 */
package com.callefen.spirometry.measurement.feature.result;

import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor;
import com.callefen.spirometry.measurement.feature.result.calc.SpirometryTestInterpreter;
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder;
import com.callefen.spirometry.measurement.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExitTestViewModel_Factory implements Factory<ExitTestViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SpirometryInteractor> spirometryInteractorProvider;

  /**
   * Supplies the SpirometryTestInterpreter, which is the third constructor argument.
   */
  private final Provider<SpirometryTestInterpreter> spirometryCalcInterpreterProvider;

  private final Provider<SpirometryInputHolder> holderProvider;

  public ExitTestViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider,
      Provider<SpirometryTestInterpreter> spirometryCalcInterpreterProvider,
      Provider<SpirometryInputHolder> holderProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.spirometryInteractorProvider = spirometryInteractorProvider;
    this.spirometryCalcInterpreterProvider = spirometryCalcInterpreterProvider;
    this.holderProvider = holderProvider;
  }

  @Override
  public ExitTestViewModel get() {
    // All four argument types differ, so an argument placed in the wrong position fails to
    // compile.
    return newInstance(routeNavigatorProvider.get(), spirometryInteractorProvider.get(), spirometryCalcInterpreterProvider.get(), holderProvider.get());
  }

  public static ExitTestViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider,
      Provider<SpirometryTestInterpreter> spirometryCalcInterpreterProvider,
      Provider<SpirometryInputHolder> holderProvider) {
    return new ExitTestViewModel_Factory(routeNavigatorProvider, spirometryInteractorProvider, spirometryCalcInterpreterProvider, holderProvider);
  }

  /**
   * Builds the view model from resolved dependencies. get depends on this method, so the parameter
   * order here must follow the ExitTestViewModel constructor, with the interpreter before the
   * holder.
   */
  public static ExitTestViewModel newInstance(RouteNavigator routeNavigator,
      SpirometryInteractor spirometryInteractor,
      SpirometryTestInterpreter spirometryCalcInterpreter, SpirometryInputHolder holder) {
    return new ExitTestViewModel(routeNavigator, spirometryInteractor, spirometryCalcInterpreter, holder);
  }
}
