/*
 * Declares one injection method taking a CreateAccountActivity.
 */
package com.callefen.aria.view.account.create;

public interface CreateAccountActivity_GeneratedInjector {
  void injectCreateAccountActivity(CreateAccountActivity createAccountActivity);
}
