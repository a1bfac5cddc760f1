/*
 * Builds RemindersListFragmentViewModel instances for Dagger. The factory keeps a Provider of
 * RemindersInteractor. Each get() pulls one interactor and passes it to the static newInstance,
 * which calls the view model's constructor. create wraps a provider in a new factory.
 */
package com.callefen.aria.view.reminders;

import com.callefen.aria.view.reminders.interator.RemindersInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemindersListFragmentViewModel_Factory implements Factory<RemindersListFragmentViewModel> {
  private final Provider<RemindersInteractor> remindersInteractorProvider;

  public RemindersListFragmentViewModel_Factory(
      Provider<RemindersInteractor> remindersInteractorProvider) {
    this.remindersInteractorProvider = remindersInteractorProvider;
  }

  @Override
  public RemindersListFragmentViewModel get() {
    // The provider is asked on every get(), so whether instances share an interactor depends on
    // that provider's scope.
    return newInstance(remindersInteractorProvider.get());
  }

  public static RemindersListFragmentViewModel_Factory create(
      Provider<RemindersInteractor> remindersInteractorProvider) {
    return new RemindersListFragmentViewModel_Factory(remindersInteractorProvider);
  }

  public static RemindersListFragmentViewModel newInstance(
      RemindersInteractor remindersInteractor) {
    return new RemindersListFragmentViewModel(remindersInteractor);
  }
}
