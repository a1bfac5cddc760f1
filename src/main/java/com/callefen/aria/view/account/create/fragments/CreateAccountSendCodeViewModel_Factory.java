/*
 * Builds CreateAccountSendCodeViewModel from a provider of CreateAccountInteractor. The provider
 * is stored and read on every get(). Each call therefore constructs a new ViewModel with whatever
 * interactor the provider returns at that moment.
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
public final class CreateAccountSendCodeViewModel_Factory implements Factory<CreateAccountSendCodeViewModel> {
  private final Provider<CreateAccountInteractor> createAccountInteractorProvider;

  public CreateAccountSendCodeViewModel_Factory(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    // Stored as given; the factory does not check the provider for null.
    this.createAccountInteractorProvider = createAccountInteractorProvider;
  }

  @Override
  public CreateAccountSendCodeViewModel get() {
    return newInstance(createAccountInteractorProvider.get());
  }

  public static CreateAccountSendCodeViewModel_Factory create(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    return new CreateAccountSendCodeViewModel_Factory(createAccountInteractorProvider);
  }

  // Static construction path, used by get() and by callers that already hold an interactor.
  public static CreateAccountSendCodeViewModel newInstance(
      CreateAccountInteractor createAccountInteractor) {
    return new CreateAccountSendCodeViewModel(createAccountInteractor);
  }
}
