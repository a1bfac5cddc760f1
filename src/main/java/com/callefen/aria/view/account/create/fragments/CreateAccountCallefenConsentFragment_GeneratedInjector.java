/*
 * Declares the single hook through which a component injects dependencies into
 * CreateAccountCallefenConsentFragment.
 */
package com.callefen.aria.view.account.create.fragments;

public interface CreateAccountCallefenConsentFragment_GeneratedInjector {
  void injectCreateAccountCallefenConsentFragment(
      CreateAccountCallefenConsentFragment createAccountCallefenConsentFragment);
}
