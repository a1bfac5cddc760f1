/*
 * Declares one void method that takes an ActivityTitleDialogFragment whose members are to be
 * injected.
 */
package com.callefen.aria.view.reminders;

public interface ActivityTitleDialogFragment_GeneratedInjector {
  void injectActivityTitleDialogFragment(ActivityTitleDialogFragment activityTitleDialogFragment);
}
