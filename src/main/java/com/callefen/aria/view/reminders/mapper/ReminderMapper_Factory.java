/*
 * Builds a ReminderMapper for Dagger around a NotificationMapper. get pulls a NotificationMapper
 * from the provider on every call and passes it to newInstance, so each call returns a new
 * ReminderMapper.
 */
package com.callefen.aria.view.reminders.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderMapper_Factory implements Factory<ReminderMapper> {
  private final Provider<NotificationMapper> notificationMapperProvider;

  public ReminderMapper_Factory(Provider<NotificationMapper> notificationMapperProvider) {
    this.notificationMapperProvider = notificationMapperProvider;
  }

  @Override
  public ReminderMapper get() {
    // Whether successive mappers share one NotificationMapper depends only on what the provider
    // returns.
    return newInstance(notificationMapperProvider.get());
  }

  public static ReminderMapper_Factory create(
      Provider<NotificationMapper> notificationMapperProvider) {
    return new ReminderMapper_Factory(notificationMapperProvider);
  }

  public static ReminderMapper newInstance(NotificationMapper notificationMapper) {
    return new ReminderMapper(notificationMapper);
  }
}
