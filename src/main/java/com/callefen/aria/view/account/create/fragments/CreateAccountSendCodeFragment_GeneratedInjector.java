/*
 * Declares the hook a component uses to inject CreateAccountSendCodeFragment.
 */
package com.callefen.aria.view.account.create.fragments;

public interface CreateAccountSendCodeFragment_GeneratedInjector {
  void injectCreateAccountSendCodeFragment(CreateAccountSendCodeFragment createAccountSendCodeFragment);
}
