/*
 * Supplies MeasurementResultDetailsFragmentViewModel instances to Dagger. get() asks the stored
 * provider for a MeasurementResultsInteractor and passes it to newInstance, which calls the view
 * model constructor.
 */
package com.callefen.aria.feature.spiro.results;

import com.callefen.aria.feature.spiro.interactor.MeasurementResultsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeasurementResultDetailsFragmentViewModel_Factory implements Factory<MeasurementResultDetailsFragmentViewModel> {
  private final Provider<MeasurementResultsInteractor> interactorProvider;

  public MeasurementResultDetailsFragmentViewModel_Factory(
      Provider<MeasurementResultsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MeasurementResultDetailsFragmentViewModel get() {
    // A new view model is built on every call, and this factory keeps no reference to the
    // instances it returns.
    return newInstance(interactorProvider.get());
  }

  public static MeasurementResultDetailsFragmentViewModel_Factory create(
      Provider<MeasurementResultsInteractor> interactorProvider) {
    return new MeasurementResultDetailsFragmentViewModel_Factory(interactorProvider);
  }

  public static MeasurementResultDetailsFragmentViewModel newInstance(
      MeasurementResultsInteractor interactor) {
    return new MeasurementResultDetailsFragmentViewModel(interactor);
  }
}
