/*
 * Supplies MeasurementResultsActivityViewModel instances to Dagger. get() asks the stored provider
 * for a MeasurementResultsInteractor and passes it to newInstance, which calls the view model
 * constructor.
 */
package com.callefen.aria.feature.spiro.results;

import com.callefen.aria.feature.spiro.interactor.MeasurementResultsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeasurementResultsActivityViewModel_Factory implements Factory<MeasurementResultsActivityViewModel> {
  private final Provider<MeasurementResultsInteractor> interactorProvider;

  public MeasurementResultsActivityViewModel_Factory(
      Provider<MeasurementResultsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MeasurementResultsActivityViewModel get() {
    // A new view model is built on every call, and this factory keeps no reference to the
    // instances it returns.
    return newInstance(interactorProvider.get());
  }

  public static MeasurementResultsActivityViewModel_Factory create(
      Provider<MeasurementResultsInteractor> interactorProvider) {
    return new MeasurementResultsActivityViewModel_Factory(interactorProvider);
  }

  public static MeasurementResultsActivityViewModel newInstance(
      MeasurementResultsInteractor interactor) {
    return new MeasurementResultsActivityViewModel(interactor);
  }
}
