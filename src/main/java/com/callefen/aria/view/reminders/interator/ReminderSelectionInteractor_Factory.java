/*
 * Builds a ReminderSelectionInteractor for Dagger. get pulls a ReminderSelectionDataSource from
 * the provider on every call and passes it to newInstance, so each call returns a new interactor.
 * create wraps a provider in a factory, and newInstance builds the interactor directly from a data
 * source.
 */
package com.callefen.aria.view.reminders.interator;

import com.callefen.aria.view.reminders.repository.ReminderSelectionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderSelectionInteractor_Factory implements Factory<ReminderSelectionInteractor> {
  /**
   * Queried on every get call, and the provider alone decides whether the same data source comes
   * back each time.
   */
  private final Provider<ReminderSelectionDataSource> reminderSelectionDataSourceProvider;

  public ReminderSelectionInteractor_Factory(
      Provider<ReminderSelectionDataSource> reminderSelectionDataSourceProvider) {
    this.reminderSelectionDataSourceProvider = reminderSelectionDataSourceProvider;
  }

  @Override
  public ReminderSelectionInteractor get() {
    return newInstance(reminderSelectionDataSourceProvider.get());
  }

  public static ReminderSelectionInteractor_Factory create(
      Provider<ReminderSelectionDataSource> reminderSelectionDataSourceProvider) {
    return new ReminderSelectionInteractor_Factory(reminderSelectionDataSourceProvider);
  }

  public static ReminderSelectionInteractor newInstance(
      ReminderSelectionDataSource reminderSelectionDataSource) {
    return new ReminderSelectionInteractor(reminderSelectionDataSource);
  }
}
