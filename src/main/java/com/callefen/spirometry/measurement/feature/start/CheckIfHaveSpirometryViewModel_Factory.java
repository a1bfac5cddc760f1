/*
 * Creates CheckIfHaveSpirometryViewModel objects for Dagger from a single SpirometryInputHolder
 * provider. create() and the constructor only store the provider. Each get() fetches a holder and
 * builds a new view model through newInstance, which calls the constructor directly.
 */
package com.callefen.spirometry.measurement.feature.start;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckIfHaveSpirometryViewModel_Factory implements Factory<CheckIfHaveSpirometryViewModel> {
  private final Provider<SpirometryInputHolder> spirometryInputHolderProvider;

  public CheckIfHaveSpirometryViewModel_Factory(
      Provider<SpirometryInputHolder> spirometryInputHolderProvider) {
    this.spirometryInputHolderProvider = spirometryInputHolderProvider;
  }

  @Override
  public CheckIfHaveSpirometryViewModel get() {
    // The provider is asked again on every call. Whether view models share one input holder
    // therefore depends on that provider's scoping.
    return newInstance(spirometryInputHolderProvider.get());
  }

  public static CheckIfHaveSpirometryViewModel_Factory create(
      Provider<SpirometryInputHolder> spirometryInputHolderProvider) {
    return new CheckIfHaveSpirometryViewModel_Factory(spirometryInputHolderProvider);
  }

  public static CheckIfHaveSpirometryViewModel newInstance(
      SpirometryInputHolder spirometryInputHolder) {
    return new CheckIfHaveSpirometryViewModel(spirometryInputHolder);
  }
}
