/*
 * Declares one method that injects an AccountEthnicityInformationActivity instance.
 */
package com.callefen.aria.view.account.create;

public interface AccountEthnicityInformationActivity_GeneratedInjector {
  void injectAccountEthnicityInformationActivity(
      AccountEthnicityInformationActivity accountEthnicityInformationActivity);
}
