/*
 * Builds a RemindersInteractor for Dagger from a CalendarDataSource and a ReminderDataSource. get
 * pulls one of each from its provider on every call and hands them to newInstance, so each call
 * returns a new interactor. create wraps the two providers in a factory, and newInstance builds
 * the interactor from data sources already in hand.
 */
package com.callefen.aria.view.reminders.interator;

import com.callefen.aria.view.reminders.repository.CalendarDataSource;
import com.callefen.aria.view.reminders.repository.ReminderDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemindersInteractor_Factory implements Factory<RemindersInteractor> {
  private final Provider<CalendarDataSource> calendarDataSourceProvider;

  private final Provider<ReminderDataSource> reminderDataSourceProvider;

  public RemindersInteractor_Factory(Provider<CalendarDataSource> calendarDataSourceProvider,
      Provider<ReminderDataSource> reminderDataSourceProvider) {
    this.calendarDataSourceProvider = calendarDataSourceProvider;
    this.reminderDataSourceProvider = reminderDataSourceProvider;
  }

  @Override
  public RemindersInteractor get() {
    // The calendar provider is asked first, then the reminder provider. The arguments keep the
    // order of the RemindersInteractor constructor.
    return newInstance(calendarDataSourceProvider.get(), reminderDataSourceProvider.get());
  }

  public static RemindersInteractor_Factory create(
      Provider<CalendarDataSource> calendarDataSourceProvider,
      Provider<ReminderDataSource> reminderDataSourceProvider) {
    return new RemindersInteractor_Factory(calendarDataSourceProvider, reminderDataSourceProvider);
  }

  public static RemindersInteractor newInstance(CalendarDataSource calendarDataSource,
      ReminderDataSource reminderDataSource) {
    return new RemindersInteractor(calendarDataSource, reminderDataSource);
  }
}
