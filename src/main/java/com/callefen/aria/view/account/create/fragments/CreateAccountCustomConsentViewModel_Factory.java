/*
 * Builds CreateAccountCustomConsentViewModel objects for Dagger from one CreateAccountInteractor
 * provider. get reads the provider and passes the interactor to newInstance. create wraps an
 * existing provider without reading it, and newInstance builds directly from a ready interactor.
 */
package com.callefen.aria.view.account.create.fragments;

import com.callefen.aria.domain.interactor.CreateAccountInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAccountCustomConsentViewModel_Factory implements Factory<CreateAccountCustomConsentViewModel> {
  private final Provider<CreateAccountInteractor> createAccountInteractorProvider;

  public CreateAccountCustomConsentViewModel_Factory(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    this.createAccountInteractorProvider = createAccountInteractorProvider;
  }

  @Override
  public CreateAccountCustomConsentViewModel get() {
    // The provider is asked on each call, and a new view model is always constructed.
    return newInstance(createAccountInteractorProvider.get());
  }

  public static CreateAccountCustomConsentViewModel_Factory create(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    return new CreateAccountCustomConsentViewModel_Factory(createAccountInteractorProvider);
  }

  public static CreateAccountCustomConsentViewModel newInstance(
      CreateAccountInteractor createAccountInteractor) {
    return new CreateAccountCustomConsentViewModel(createAccountInteractor);
  }
}
