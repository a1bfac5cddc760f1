/*
 * Builds CreateAccountHospitalViewModel objects for Dagger from one stored CreateAccountInteractor
 * provider. get reads that provider and passes the interactor to newInstance, which calls the
 * constructor. The static create wraps a provider that already exists, and newInstance serves
 * callers that already hold an interactor.
 */
package com.callefen.aria.view.account.create.fragments;

import com.callefen.aria.domain.interactor.CreateAccountInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAccountHospitalViewModel_Factory implements Factory<CreateAccountHospitalViewModel> {
  private final Provider<CreateAccountInteractor> createAccountInteractorProvider;

  public CreateAccountHospitalViewModel_Factory(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    this.createAccountInteractorProvider = createAccountInteractorProvider;
  }

  @Override
  public CreateAccountHospitalViewModel get() {
    // The provider is read each time, so every get constructs a new view model.
    return newInstance(createAccountInteractorProvider.get());
  }

  public static CreateAccountHospitalViewModel_Factory create(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    return new CreateAccountHospitalViewModel_Factory(createAccountInteractorProvider);
  }

  public static CreateAccountHospitalViewModel newInstance(
      CreateAccountInteractor createAccountInteractor) {
    return new CreateAccountHospitalViewModel(createAccountInteractor);
  }
}
