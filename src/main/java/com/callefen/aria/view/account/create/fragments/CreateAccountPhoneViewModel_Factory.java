/*
 * Creates CreateAccountPhoneViewModel from providers of the account-creation interactor and the
 * login interactor. Each get() resolves both providers afresh and constructs a new ViewModel.
 * newInstance offers the same construction to callers that already hold both interactors.
 */
package com.callefen.aria.view.account.create.fragments;

import com.callefen.aria.domain.interactor.CreateAccountInteractor;
import com.callefen.aria.domain.interactor.LoginInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateAccountPhoneViewModel_Factory implements Factory<CreateAccountPhoneViewModel> {
  // Kept as a provider rather than an instance, so resolution waits until get() runs.
  private final Provider<CreateAccountInteractor> createAccountInteractorProvider;

  private final Provider<LoginInteractor> loginInteractorProvider;

  public CreateAccountPhoneViewModel_Factory(
      Provider<CreateAccountInteractor> createAccountInteractorProvider,
      Provider<LoginInteractor> loginInteractorProvider) {
    this.createAccountInteractorProvider = createAccountInteractorProvider;
    this.loginInteractorProvider = loginInteractorProvider;
  }

  @Override
  public CreateAccountPhoneViewModel get() {
    // Resolves the create-account interactor first, then passes both interactors to newInstance in
    // the ViewModel constructor's order.
    return newInstance(createAccountInteractorProvider.get(), loginInteractorProvider.get());
  }

  // Wraps the two providers in a new factory; unlike the key factories, this one is not shared.
  public static CreateAccountPhoneViewModel_Factory create(
      Provider<CreateAccountInteractor> createAccountInteractorProvider,
      Provider<LoginInteractor> loginInteractorProvider) {
    return new CreateAccountPhoneViewModel_Factory(createAccountInteractorProvider, loginInteractorProvider);
  }

  public static CreateAccountPhoneViewModel newInstance(
      CreateAccountInteractor createAccountInteractor, LoginInteractor loginInteractor) {
    return new CreateAccountPhoneViewModel(createAccountInteractor, loginInteractor);
  }
}
