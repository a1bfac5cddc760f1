/*
 * Supplies ReminderSelectionRepository objects, which need no dependencies. create() always
 * returns one shared factory, which the holder class builds on first access. get() and
 * newInstance() each construct a new repository on every call.
 */
package com.callefen.aria.view.reminders.repository;

import dagger.internal.Factory;

public final class ReminderSelectionRepository_Factory implements Factory<ReminderSelectionRepository> {
  @Override
  public ReminderSelectionRepository get() {
    return newInstance();
  }

  public static ReminderSelectionRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReminderSelectionRepository newInstance() {
    return new ReminderSelectionRepository();
  }

  private static final class InstanceHolder {
    private static final ReminderSelectionRepository_Factory INSTANCE = new ReminderSelectionRepository_Factory();
  }
}
