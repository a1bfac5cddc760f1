/*
 * Declares one void method that takes a StartDateDialogFragment whose members are to be injected.
 */
package com.callefen.aria.view.reminders;

public interface StartDateDialogFragment_GeneratedInjector {
  void injectStartDateDialogFragment(StartDateDialogFragment startDateDialogFragment);
}
