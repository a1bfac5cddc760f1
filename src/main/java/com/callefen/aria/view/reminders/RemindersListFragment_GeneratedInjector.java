/*
 * Declares one void method that takes a RemindersListFragment whose members are to be injected.
 */
package com.callefen.aria.view.reminders;

public interface RemindersListFragment_GeneratedInjector {
  void injectRemindersListFragment(RemindersListFragment remindersListFragment);
}
