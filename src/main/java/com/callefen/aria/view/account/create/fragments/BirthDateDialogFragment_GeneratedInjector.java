/*
 * Declares one injection method for a BirthDateDialogFragment instance.
 */
package com.callefen.aria.view.account.create.fragments;

public interface BirthDateDialogFragment_GeneratedInjector {
  void injectBirthDateDialogFragment(BirthDateDialogFragment birthDateDialogFragment);
}
