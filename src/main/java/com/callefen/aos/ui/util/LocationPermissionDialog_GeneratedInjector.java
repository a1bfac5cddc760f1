/*
 * Declares one method for injecting dependencies into a LocationPermissionDialog instance.
 */
package com.callefen.aos.ui.util;

public interface LocationPermissionDialog_GeneratedInjector {
  void injectLocationPermissionDialog(LocationPermissionDialog locationPermissionDialog);
}
