/*
 * Builds InstructionsViewModel instances for Dagger. The factory holds providers for the
 * don't-show-again use case, the SpirometryInputHolder and the SpirometryInteractor. get()
 * resolves all three and passes them to newInstance, which calls the view model constructor in
 * that same order. newInstance takes dependencies that are already built, so it works without any
 * providers.
 */
package com.callefen.spirometry.measurement.feature.instructions;

import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor;
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstructionsViewModel_Factory implements Factory<InstructionsViewModel> {
  private final Provider<DontShowInstructionsAgainUseCase> dontShowAgainProvider;

  private final Provider<SpirometryInputHolder> dataProvider;

  private final Provider<SpirometryInteractor> spirometryInteractorProvider;

  public InstructionsViewModel_Factory(
      Provider<DontShowInstructionsAgainUseCase> dontShowAgainProvider,
      Provider<SpirometryInputHolder> dataProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider) {
    this.dontShowAgainProvider = dontShowAgainProvider;
    this.dataProvider = dataProvider;
    this.spirometryInteractorProvider = spirometryInteractorProvider;
  }

  @Override
  public InstructionsViewModel get() {
    // Each call resolves all three providers again and returns a new InstructionsViewModel, since
    // nothing is cached here.
    return newInstance(dontShowAgainProvider.get(), dataProvider.get(), spirometryInteractorProvider.get());
  }

  public static InstructionsViewModel_Factory create(
      Provider<DontShowInstructionsAgainUseCase> dontShowAgainProvider,
      Provider<SpirometryInputHolder> dataProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider) {
    return new InstructionsViewModel_Factory(dontShowAgainProvider, dataProvider, spirometryInteractorProvider);
  }

  /**
   * Arguments go to the constructor by position, so this order must match the
   * InstructionsViewModel constructor.
   */
  public static InstructionsViewModel newInstance(DontShowInstructionsAgainUseCase dontShowAgainUseCase,
      SpirometryInputHolder data, SpirometryInteractor spirometryInteractor) {
    return new InstructionsViewModel(dontShowAgainUseCase, data, spirometryInteractor);
  }
}
