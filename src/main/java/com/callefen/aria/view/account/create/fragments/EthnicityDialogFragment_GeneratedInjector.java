/*
 * Declares the method through which Dagger injects dependencies into an EthnicityDialogFragment.
 */
package com.callefen.aria.view.account.create.fragments;

public interface EthnicityDialogFragment_GeneratedInjector {
  void injectEthnicityDialogFragment(EthnicityDialogFragment ethnicityDialogFragment);
}
