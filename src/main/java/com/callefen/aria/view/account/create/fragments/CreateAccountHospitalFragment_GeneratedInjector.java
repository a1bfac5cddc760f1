/*
 * Declares one injection method taking a CreateAccountHospitalFragment.
 */
package com.callefen.aria.view.account.create.fragments;

public interface CreateAccountHospitalFragment_GeneratedInjector {
  void injectCreateAccountHospitalFragment(CreateAccountHospitalFragment createAccountFragment);
}
