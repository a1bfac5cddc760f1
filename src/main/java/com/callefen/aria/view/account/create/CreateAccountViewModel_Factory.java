/*
 * Produces CreateAccountViewModel objects for Dagger from a single CreateAccountInteractor
 * provider. get reads the provider and passes the interactor to newInstance. create only wraps an
 * existing provider.
 */
package com.callefen.aria.view.account.create;

import com.callefen.aria.domain.interactor.CreateAccountInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAccountViewModel_Factory implements Factory<CreateAccountViewModel> {
  private final Provider<CreateAccountInteractor> createAccountInteractorProvider;

  public CreateAccountViewModel_Factory(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    this.createAccountInteractorProvider = createAccountInteractorProvider;
  }

  @Override
  public CreateAccountViewModel get() {
    // The provider is read on every call and a new view model is always constructed.
    return newInstance(createAccountInteractorProvider.get());
  }

  public static CreateAccountViewModel_Factory create(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    return new CreateAccountViewModel_Factory(createAccountInteractorProvider);
  }

  public static CreateAccountViewModel newInstance(CreateAccountInteractor createAccountInteractor) {
    return new CreateAccountViewModel(createAccountInteractor);
  }
}
