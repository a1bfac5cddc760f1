/*
 * Builds AttestCareViewModel from a single provider of AttestationInteractor, the type that
 * AttestationInteractor_Factory produces. The provider is stored at construction and queried once
 * per get, so each call yields a new view model.
 */
package com.callefen.reward.action.attestcare;

import com.callefen.reward.action.AttestationInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttestCareViewModel_Factory implements Factory<AttestCareViewModel> {
  private final Provider<AttestationInteractor> attestationProvider;

  public AttestCareViewModel_Factory(Provider<AttestationInteractor> attestationProvider) {
    this.attestationProvider = attestationProvider;
  }

  @Override
  public AttestCareViewModel get() {
    return newInstance(attestationProvider.get());
  }

  public static AttestCareViewModel_Factory create(
      Provider<AttestationInteractor> attestationProvider) {
    return new AttestCareViewModel_Factory(attestationProvider);
  }

  /**
   * Direct path for a caller that already has an interactor.
   */
  public static AttestCareViewModel newInstance(AttestationInteractor attestation) {
    return new AttestCareViewModel(attestation);
  }
}
