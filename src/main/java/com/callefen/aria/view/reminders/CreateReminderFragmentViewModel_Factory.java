/*
 * Builds CreateReminderFragmentViewModel instances for Dagger. The factory keeps a Provider of
 * ReminderSelectionInteractor. Each get() pulls one interactor from it and hands it to the static
 * newInstance, which calls the view model's constructor. create wraps a provider in a new factory,
 * and callers that already hold an interactor can call newInstance directly.
 */
package com.callefen.aria.view.reminders;

import com.callefen.aria.view.reminders.interator.ReminderSelectionInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateReminderFragmentViewModel_Factory implements Factory<CreateReminderFragmentViewModel> {
  private final Provider<ReminderSelectionInteractor> reminderSelectionInteractorProvider;

  public CreateReminderFragmentViewModel_Factory(
      Provider<ReminderSelectionInteractor> reminderSelectionInteractorProvider) {
    this.reminderSelectionInteractorProvider = reminderSelectionInteractorProvider;
  }

  @Override
  public CreateReminderFragmentViewModel get() {
    // The provider is queried on every call, so whether view models share one interactor depends
    // on that provider's scope.
    return newInstance(reminderSelectionInteractorProvider.get());
  }

  public static CreateReminderFragmentViewModel_Factory create(
      Provider<ReminderSelectionInteractor> reminderSelectionInteractorProvider) {
    return new CreateReminderFragmentViewModel_Factory(reminderSelectionInteractorProvider);
  }

  public static CreateReminderFragmentViewModel newInstance(
      ReminderSelectionInteractor reminderSelectionInteractor) {
    return new CreateReminderFragmentViewModel(reminderSelectionInteractor);
  }
}
