/*
 * Creates CreateAccountPersonalInformationViewModel from two providers, the account interactor and
 * Android Resources. The providers are stored unresolved and read on every get(). Each call
 * therefore builds a new ViewModel from whatever the providers return at that moment.
 */
package com.callefen.aria.view.account.create.fragments;

import android.content.res.Resources;

import com.callefen.aria.domain.interactor.CreateAccountInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateAccountPersonalInformationViewModel_Factory implements Factory<CreateAccountPersonalInformationViewModel> {
  // Both providers are final and set once in the constructor; the factory does not check either
  // one for null.
  private final Provider<CreateAccountInteractor> createAccountInteractorProvider;

  private final Provider<Resources> resourcesProvider;

  public CreateAccountPersonalInformationViewModel_Factory(
      Provider<CreateAccountInteractor> createAccountInteractorProvider,
      Provider<Resources> resourcesProvider) {
    this.createAccountInteractorProvider = createAccountInteractorProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public CreateAccountPersonalInformationViewModel get() {
    // Resolves the interactor before Resources, then passes both to newInstance in that order.
    return newInstance(createAccountInteractorProvider.get(), resourcesProvider.get());
  }

  public static CreateAccountPersonalInformationViewModel_Factory create(
      Provider<CreateAccountInteractor> createAccountInteractorProvider,
      Provider<Resources> resourcesProvider) {
    return new CreateAccountPersonalInformationViewModel_Factory(createAccountInteractorProvider, resourcesProvider);
  }

  // Static path that builds the ViewModel from instances already in hand, without going through
  // the providers.
  public static CreateAccountPersonalInformationViewModel newInstance(
      CreateAccountInteractor createAccountInteractor, Resources resources) {
    return new CreateAccountPersonalInformationViewModel(createAccountInteractor, resources);
  }
}
