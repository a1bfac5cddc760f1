/*
 * Declares one void method that takes an EditTimeDialogFragment whose members are to be injected.
 */
package com.callefen.aria.view.reminders;

public interface EditTimeDialogFragment_GeneratedInjector {
  void injectEditTimeDialogFragment(EditTimeDialogFragment editTimeDialogFragment);
}
