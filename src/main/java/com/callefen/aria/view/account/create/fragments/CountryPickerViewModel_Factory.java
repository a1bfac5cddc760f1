/*
 * Builds CountryPickerViewModel objects for Dagger. It keeps one provider for a LoginInteractor
 * and one for a CreateAccountInteractor. get reads both providers and hands the values to
 * newInstance, which calls the constructor. The static create wraps providers that already exist,
 * and newInstance serves callers holding both interactors.
 */
package com.callefen.aria.view.account.create.fragments;

import com.callefen.aria.domain.interactor.CreateAccountInteractor;
import com.callefen.aria.domain.interactor.LoginInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryPickerViewModel_Factory implements Factory<CountryPickerViewModel> {
  private final Provider<LoginInteractor> loginInteractorProvider;

  private final Provider<CreateAccountInteractor> createAccountInteractorProvider;

  public CountryPickerViewModel_Factory(Provider<LoginInteractor> loginInteractorProvider,
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    this.loginInteractorProvider = loginInteractorProvider;
    this.createAccountInteractorProvider = createAccountInteractorProvider;
  }

  @Override
  public CountryPickerViewModel get() {
    // The login interactor comes first and the create-account interactor second, matching the
    // constructor parameters; swapping them would not compile since the types differ.
    return newInstance(loginInteractorProvider.get(), createAccountInteractorProvider.get());
  }

  public static CountryPickerViewModel_Factory create(
      Provider<LoginInteractor> loginInteractorProvider,
      Provider<CreateAccountInteractor> createAccountInteractorProvider) {
    return new CountryPickerViewModel_Factory(loginInteractorProvider, createAccountInteractorProvider);
  }

  /**
   * Always constructs a new view model from the two given interactors.
   */
  public static CountryPickerViewModel newInstance(LoginInteractor loginInteractor,
      CreateAccountInteractor createAccountInteractor) {
    return new CountryPickerViewModel(loginInteractor, createAccountInteractor);
  }
}
