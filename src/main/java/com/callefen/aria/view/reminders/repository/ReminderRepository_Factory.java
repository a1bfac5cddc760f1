/*
 * Builds ReminderRepository instances for Dagger from four providers: a coroutine dispatcher, the
 * notification and reminder DAOs, and a mapper. get() asks each provider for a value on every call
 * and passes the values to newInstance, which calls the constructor directly. create() only stores
 * the providers.
 */
package com.callefen.aria.view.reminders.repository;

import com.callefen.aria.view.reminders.database.dao.NotificationDao;
import com.callefen.aria.view.reminders.database.dao.ReminderDao;
import com.callefen.aria.view.reminders.mapper.ReminderMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReminderRepository_Factory implements Factory<ReminderRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<NotificationDao> notificationsDaoProvider;

  private final Provider<ReminderDao> remindersDaoProvider;

  private final Provider<ReminderMapper> reminderMapperProvider;

  public ReminderRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<NotificationDao> notificationsDaoProvider,
      Provider<ReminderDao> remindersDaoProvider, Provider<ReminderMapper> reminderMapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.notificationsDaoProvider = notificationsDaoProvider;
    this.remindersDaoProvider = remindersDaoProvider;
    this.reminderMapperProvider = reminderMapperProvider;
  }

  @Override
  public ReminderRepository get() {
    // Each provider's get() runs on every call, so whether dependencies are shared or fresh
    // depends on that provider's scoping. The argument order must match ReminderRepository's
    // constructor.
    return newInstance(dispatcherProvider.get(), notificationsDaoProvider.get(), remindersDaoProvider.get(), reminderMapperProvider.get());
  }

  /**
   * Each call returns a new factory, and no provider is invoked until get().
   */
  public static ReminderRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<NotificationDao> notificationsDaoProvider,
      Provider<ReminderDao> remindersDaoProvider, Provider<ReminderMapper> reminderMapperProvider) {
    return new ReminderRepository_Factory(dispatcherProvider, notificationsDaoProvider, remindersDaoProvider, reminderMapperProvider);
  }

  /**
   * Takes already-built dependencies, so a caller can skip the providers entirely.
   */
  public static ReminderRepository newInstance(CoroutineDispatcher dispatcher,
      NotificationDao notificationsDao, ReminderDao remindersDao, ReminderMapper reminderMapper) {
    return new ReminderRepository(dispatcher, notificationsDao, remindersDao, reminderMapper);
  }
}
