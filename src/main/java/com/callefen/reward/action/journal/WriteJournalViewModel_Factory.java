/*
 * Builds a WriteJournalViewModel whenever Dagger asks for one. The factory holds a provider of
 * AttestationInteractor, and get() resolves it and hands the result to the view model constructor
 * through newInstance.
 */
package com.callefen.reward.action.journal;

import com.callefen.reward.action.AttestationInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WriteJournalViewModel_Factory implements Factory<WriteJournalViewModel> {
  private final Provider<AttestationInteractor> attestationProvider;

  public WriteJournalViewModel_Factory(Provider<AttestationInteractor> attestationProvider) {
    this.attestationProvider = attestationProvider;
  }

  @Override
  public WriteJournalViewModel get() {
    // Resolves the provider on every call, so each get() builds a new view model. Whether the
    // interactor is shared between view models depends on how its provider is scoped.
    return newInstance(attestationProvider.get());
  }

  public static WriteJournalViewModel_Factory create(Provider<AttestationInteractor> attestationProvider) {
    return new WriteJournalViewModel_Factory(attestationProvider);
  }

  /**
   * Lets a caller that already holds an interactor build the view model directly, without a
   * provider.
   */
  public static WriteJournalViewModel newInstance(AttestationInteractor attestation) {
    return new WriteJournalViewModel(attestation);
  }
}
