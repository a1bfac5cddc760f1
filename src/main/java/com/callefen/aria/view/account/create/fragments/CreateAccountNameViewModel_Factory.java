/*
 * Builds CreateAccountNameViewModel from a provider of CreateAccountInteractor. The factory holds
 * the provider rather than its value, so each get() asks the provider again and returns a new
 * ViewModel.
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
public final class CreateAccountNameViewModel_Factory implements Factory<CreateAccountNameViewModel> {
  private final Provider<CreateAccountInteractor> createAccountInteractorProvider;

  public CreateAccountNameViewModel_Factory(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    this.createAccountInteractorProvider = createAccountInteractorProvider;
  }

  @Override
  public CreateAccountNameViewModel get() {
    // Resolves the interactor at call time and passes it to newInstance, so both paths build the
    // ViewModel the same way.
    return newInstance(createAccountInteractorProvider.get());
  }

  public static CreateAccountNameViewModel_Factory create(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    return new CreateAccountNameViewModel_Factory(createAccountInteractorProvider);
  }

  // Static path that builds the ViewModel directly from an interactor already in hand.
  public static CreateAccountNameViewModel newInstance(
      CreateAccountInteractor createAccountInteractor) {
    return new CreateAccountNameViewModel(createAccountInteractor);
  }
}
