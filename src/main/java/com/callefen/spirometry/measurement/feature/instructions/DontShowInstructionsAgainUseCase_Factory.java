/*
 * Creates DontShowInstructionsAgainUseCase objects for Dagger from one SpirometryInputHolder
 * provider. The factory keeps the provider, and every get() reads it once and passes the value to
 * newInstance, which calls the use case constructor. create() and the public constructor are
 * interchangeable ways to build the factory, and each returns a new factory.
 */
package com.callefen.spirometry.measurement.feature.instructions;

import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DontShowInstructionsAgainUseCase_Factory implements Factory<DontShowInstructionsAgainUseCase> {
  private final Provider<SpirometryInputHolder> inputProvider;

  public DontShowInstructionsAgainUseCase_Factory(Provider<SpirometryInputHolder> inputProvider) {
    this.inputProvider = inputProvider;
  }

  @Override
  public DontShowInstructionsAgainUseCase get() {
    return newInstance(inputProvider.get());
  }

  public static DontShowInstructionsAgainUseCase_Factory create(
      Provider<SpirometryInputHolder> inputProvider) {
    return new DontShowInstructionsAgainUseCase_Factory(inputProvider);
  }

  public static DontShowInstructionsAgainUseCase newInstance(SpirometryInputHolder input) {
    return new DontShowInstructionsAgainUseCase(input);
  }
}
