/*
 * Builds SpirometryHistoryResultViewModel instances whose only constructor argument is a
 * HistorySessionResultsInteractor. get() pulls the interactor from the stored Provider on each
 * call and passes it to newInstance, so every get() yields a new view model. create() only wraps a
 * Provider without resolving it, and newInstance() lets a caller supply the interactor directly.
 */
package com.callefen.aria.feature.spiro.viewresults;

import com.callefen.aria.feature.spiro.interactor.HistorySessionResultsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometryHistoryResultViewModel_Factory implements Factory<SpirometryHistoryResultViewModel> {
  private final Provider<HistorySessionResultsInteractor> historySessionResultsInteractorProvider;

  public SpirometryHistoryResultViewModel_Factory(
      Provider<HistorySessionResultsInteractor> historySessionResultsInteractorProvider) {
    this.historySessionResultsInteractorProvider = historySessionResultsInteractorProvider;
  }

  @Override
  public SpirometryHistoryResultViewModel get() {
    return newInstance(historySessionResultsInteractorProvider.get());
  }

  public static SpirometryHistoryResultViewModel_Factory create(
      Provider<HistorySessionResultsInteractor> historySessionResultsInteractorProvider) {
    return new SpirometryHistoryResultViewModel_Factory(historySessionResultsInteractorProvider);
  }

  public static SpirometryHistoryResultViewModel newInstance(
      HistorySessionResultsInteractor historySessionResultsInteractor) {
    return new SpirometryHistoryResultViewModel(historySessionResultsInteractor);
  }
}
