/*
 * Declares the method through which Dagger injects dependencies into a GenderDialogFragment.
 */
package com.callefen.aria.view.account.create.fragments;

public interface GenderDialogFragment_GeneratedInjector {
  void injectGenderDialogFragment(GenderDialogFragment genderDialogFragment);
}
