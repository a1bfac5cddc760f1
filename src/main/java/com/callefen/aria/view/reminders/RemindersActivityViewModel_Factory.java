/*
 * Builds RemindersActivityViewModel instances for Dagger from three providers:
 * RemindersInteractor, ReminderSelectionInteractor and Android Resources. The constructor and
 * create only store the providers. Each get() pulls one value from each provider and passes them
 * to the static newInstance, which calls the view model's constructor.
 */
package com.callefen.aria.view.reminders;

import android.content.res.Resources;

import com.callefen.aria.view.reminders.interator.ReminderSelectionInteractor;
import com.callefen.aria.view.reminders.interator.RemindersInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemindersActivityViewModel_Factory implements Factory<RemindersActivityViewModel> {
  private final Provider<RemindersInteractor> remindersInteractorProvider;

  private final Provider<ReminderSelectionInteractor> reminderSelectionInteractorProvider;

  private final Provider<Resources> resourcesProvider;

  public RemindersActivityViewModel_Factory(
      Provider<RemindersInteractor> remindersInteractorProvider,
      Provider<ReminderSelectionInteractor> reminderSelectionInteractorProvider,
      Provider<Resources> resourcesProvider) {
    this.remindersInteractorProvider = remindersInteractorProvider;
    this.reminderSelectionInteractorProvider = reminderSelectionInteractorProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public RemindersActivityViewModel get() {
    // The providers are read left to right in constructor-parameter order. Each one is queried on
    // every call, so any sharing of the interactors or Resources between view models comes from
    // the providers' own scopes.
    return newInstance(remindersInteractorProvider.get(), reminderSelectionInteractorProvider.get(), resourcesProvider.get());
  }

  public static RemindersActivityViewModel_Factory create(
      Provider<RemindersInteractor> remindersInteractorProvider,
      Provider<ReminderSelectionInteractor> reminderSelectionInteractorProvider,
      Provider<Resources> resourcesProvider) {
    return new RemindersActivityViewModel_Factory(remindersInteractorProvider, reminderSelectionInteractorProvider, resourcesProvider);
  }

  /**
   * The argument order must match RemindersActivityViewModel's constructor. The two interactor
   * types differ, so a mismatch would fail to compile rather than silently swap them.
   */
  public static RemindersActivityViewModel newInstance(RemindersInteractor remindersInteractor,
      ReminderSelectionInteractor reminderSelectionInteractor, Resources resources) {
    return new RemindersActivityViewModel(remindersInteractor, reminderSelectionInteractor, resources);
  }
}
