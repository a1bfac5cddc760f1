/*
 * Declares one injection method that takes a LogoutAlertDialog instance.
 */
package com.callefen.aria.view;

public interface LogoutAlertDialog_GeneratedInjector {
  void injectLogoutAlertDialog(LogoutAlertDialog dialog);
}
