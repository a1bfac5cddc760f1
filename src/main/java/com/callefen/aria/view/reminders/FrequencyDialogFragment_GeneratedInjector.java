/*
 * Declares one void method that takes a FrequencyDialogFragment whose members are to be injected.
 */
package com.callefen.aria.view.reminders;

public interface FrequencyDialogFragment_GeneratedInjector {
  void injectFrequencyDialogFragment(FrequencyDialogFragment frequencyDialogFragment);
}
