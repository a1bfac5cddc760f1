/*
 * Builds NotificationMapper for Dagger with no dependencies. create always returns one shared
 * factory, while get makes a new mapper each time.
 */
package com.callefen.aria.view.reminders.mapper;

import dagger.internal.Factory;

public final class NotificationMapper_Factory implements Factory<NotificationMapper> {
  @Override
  public NotificationMapper get() {
    return newInstance();
  }

  public static NotificationMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationMapper newInstance() {
    return new NotificationMapper();
  }

  /**
   * Loaded on the first call to create, so the JVM builds the single factory lazily and only once.
   */
  private static final class InstanceHolder {
    private static final NotificationMapper_Factory INSTANCE = new NotificationMapper_Factory();
  }
}
