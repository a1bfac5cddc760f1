/*
 * Builds WatchVideoViewModel instances from two providers, a RouteNavigator and an
 * AttestationInteractor. get() resolves both providers and passes them to newInstance, which
 * invokes the view model constructor, so each call returns a new view model.
 */
package com.callefen.reward.action.video;

import com.callefen.navigation.RouteNavigator;
import com.callefen.reward.action.AttestationInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchVideoViewModel_Factory implements Factory<WatchVideoViewModel> {
  /**
   * Feeds the first constructor argument.
   */
  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Feeds the second constructor argument. The same AttestationInteractor type is also injected
   * into WriteJournalViewModel.
   */
  private final Provider<AttestationInteractor> attestationProvider;

  public WatchVideoViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AttestationInteractor> attestationProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.attestationProvider = attestationProvider;
  }

  @Override
  public WatchVideoViewModel get() {
    // The providers are resolved left to right, in the constructor's parameter order, each time
    // this runs.
    return newInstance(routeNavigatorProvider.get(), attestationProvider.get());
  }

  public static WatchVideoViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AttestationInteractor> attestationProvider) {
    return new WatchVideoViewModel_Factory(routeNavigatorProvider, attestationProvider);
  }

  /**
   * Builds the view model directly when the caller already has both dependencies. Its parameter
   * order matches the constructor.
   */
  public static WatchVideoViewModel newInstance(RouteNavigator routeNavigator,
      AttestationInteractor attestation) {
    return new WatchVideoViewModel(routeNavigator, attestation);
  }
}
