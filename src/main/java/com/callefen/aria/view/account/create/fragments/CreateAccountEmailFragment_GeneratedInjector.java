/*
 * Declares one injection method for a CreateAccountEmailFragment instance.
 */
package com.callefen.aria.view.account.create.fragments;

public interface CreateAccountEmailFragment_GeneratedInjector {
  void injectCreateAccountEmailFragment(CreateAccountEmailFragment createAccountEmailFragment);
}
