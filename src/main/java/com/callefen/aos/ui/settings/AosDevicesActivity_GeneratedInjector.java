/*
 * Declares the method a Hilt component implements to inject AosDevicesActivity.
 */
package com.callefen.aos.ui.settings;

public interface AosDevicesActivity_GeneratedInjector {
  void injectAosDevicesActivity(AosDevicesActivity aosDevicesActivity);
}
