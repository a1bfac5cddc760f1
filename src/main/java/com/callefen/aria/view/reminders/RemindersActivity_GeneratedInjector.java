/*
 * Declares one void method that takes a RemindersActivity whose members are to be injected.
 */
package com.callefen.aria.view.reminders;

public interface RemindersActivity_GeneratedInjector {
  void injectRemindersActivity(RemindersActivity remindersActivity);
}
