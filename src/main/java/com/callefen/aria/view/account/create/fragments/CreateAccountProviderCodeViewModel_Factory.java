/*
 * Builds CreateAccountProviderCodeViewModel from a provider of CreateAccountInteractor. It
 * resolves the provider on each get(), so every call returns a new ViewModel.
 */
package com.callefen.aria.view.account.create.fragments;

import com.callefen.aria.domain.interactor.CreateAccountInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateAccountProviderCodeViewModel_Factory implements Factory<CreateAccountProviderCodeViewModel> {
  private final Provider<CreateAccountInteractor> interactorProvider;

  public CreateAccountProviderCodeViewModel_Factory(
      Provider<CreateAccountInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CreateAccountProviderCodeViewModel get() {
    // Takes the interactor from the provider at this moment, not when the factory was constructed.
    return newInstance(interactorProvider.get());
  }

  public static CreateAccountProviderCodeViewModel_Factory create(
      Provider<CreateAccountInteractor> interactorProvider) {
    return new CreateAccountProviderCodeViewModel_Factory(interactorProvider);
  }

  // Direct construction path for an interactor that is already resolved; get() routes through it.
  public static CreateAccountProviderCodeViewModel newInstance(
      CreateAccountInteractor interactor) {
    return new CreateAccountProviderCodeViewModel(interactor);
  }
}
