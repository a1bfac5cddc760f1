/*
 * Declares one void method that takes a CreateReminderFragment whose members are to be injected.
 */
package com.callefen.aria.view.reminders;

public interface CreateReminderFragment_GeneratedInjector {
  void injectCreateReminderFragment(CreateReminderFragment createReminderFragment);
}
