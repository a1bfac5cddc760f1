/*
 * Produces CreateAccountEmailViewModel objects for Dagger from a single CreateAccountInteractor
 * provider. get reads the provider and forwards the interactor to newInstance. create wraps an
 * existing provider without reading it.
 */
package com.callefen.aria.view.account.create.fragments;

import com.callefen.aria.domain.interactor.CreateAccountInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAccountEmailViewModel_Factory implements Factory<CreateAccountEmailViewModel> {
  private final Provider<CreateAccountInteractor> interactorProvider;

  public CreateAccountEmailViewModel_Factory(
      Provider<CreateAccountInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CreateAccountEmailViewModel get() {
    // The provider is read on every call, and the constructor always yields a new view model.
    return newInstance(interactorProvider.get());
  }

  public static CreateAccountEmailViewModel_Factory create(
      Provider<CreateAccountInteractor> interactorProvider) {
    return new CreateAccountEmailViewModel_Factory(interactorProvider);
  }

  public static CreateAccountEmailViewModel newInstance(CreateAccountInteractor interactor) {
    return new CreateAccountEmailViewModel(interactor);
  }
}
