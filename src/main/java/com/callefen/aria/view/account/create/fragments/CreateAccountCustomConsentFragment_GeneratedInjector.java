/*
 * Declares one method that injects a CreateAccountCustomConsentFragment instance.
 */
package com.callefen.aria.view.account.create.fragments;

public interface CreateAccountCustomConsentFragment_GeneratedInjector {
  void injectCreateAccountCustomConsentFragment(
      CreateAccountCustomConsentFragment createAccountCustomConsentFragment);
}
