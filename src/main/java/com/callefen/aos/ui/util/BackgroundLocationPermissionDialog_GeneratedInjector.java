/*
 * Declares one method for injecting dependencies into a BackgroundLocationPermissionDialog
 * instance.
 */
package com.callefen.aos.ui.util;

public interface BackgroundLocationPermissionDialog_GeneratedInjector {
  void injectBackgroundLocationPermissionDialog(
      BackgroundLocationPermissionDialog backgroundLocationPermissionDialog);
}
