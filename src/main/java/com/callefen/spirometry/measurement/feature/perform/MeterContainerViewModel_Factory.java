/*
 * Builds MeterContainerViewModel instances for Dagger. The factory holds providers for the
 * SpirometryInputHolder, the SpirometryInteractor and the RouteNavigator. get() resolves all three
 * and passes them to newInstance, which calls the view model constructor in that same order.
 * newInstance takes dependencies that are already built, so it can be used without providers.
 */
package com.callefen.spirometry.measurement.feature.perform;

import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor;
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder;
import com.callefen.spirometry.measurement.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeterContainerViewModel_Factory implements Factory<MeterContainerViewModel> {
  private final Provider<SpirometryInputHolder> inputProvider;

  private final Provider<SpirometryInteractor> spirometryInteractorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  public MeterContainerViewModel_Factory(Provider<SpirometryInputHolder> inputProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.inputProvider = inputProvider;
    this.spirometryInteractorProvider = spirometryInteractorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public MeterContainerViewModel get() {
    // Each call resolves every provider again and returns a new MeterContainerViewModel. Any
    // sharing of dependencies comes from provider scoping, not from this factory.
    return newInstance(inputProvider.get(), spirometryInteractorProvider.get(), routeNavigatorProvider.get());
  }

  public static MeterContainerViewModel_Factory create(Provider<SpirometryInputHolder> inputProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new MeterContainerViewModel_Factory(inputProvider, spirometryInteractorProvider, routeNavigatorProvider);
  }

  /**
   * Parameters are handed to the constructor by position, so their order must match the
   * MeterContainerViewModel constructor.
   */
  public static MeterContainerViewModel newInstance(SpirometryInputHolder input,
      SpirometryInteractor spirometryInteractor, RouteNavigator routeNavigator) {
    return new MeterContainerViewModel(input, spirometryInteractor, routeNavigator);
  }
}
