/*
 * Builds CreateAccountValidatePhoneViewModel from a provider of CreateAccountInteractor. get()
 * resolves the provider on each call and constructs a new ViewModel. newInstance does the same for
 * an interactor already in hand.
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
public final class CreateAccountValidatePhoneViewModel_Factory implements Factory<CreateAccountValidatePhoneViewModel> {
  private final Provider<CreateAccountInteractor> createAccountInteractorProvider;

  public CreateAccountValidatePhoneViewModel_Factory(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    this.createAccountInteractorProvider = createAccountInteractorProvider;
  }

  @Override
  public CreateAccountValidatePhoneViewModel get() {
    // Resolving the provider here rather than in the constructor puts off asking for the
    // interactor until a ViewModel is requested.
    return newInstance(createAccountInteractorProvider.get());
  }

  // Returns a new, unshared factory that wraps the given provider.
  public static CreateAccountValidatePhoneViewModel_Factory create(
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    return new CreateAccountValidatePhoneViewModel_Factory(createAccountInteractorProvider);
  }

  public static CreateAccountValidatePhoneViewModel newInstance(
      CreateAccountInteractor createAccountInteractor) {
    return new CreateAccountValidatePhoneViewModel(createAccountInteractor);
  }
}
