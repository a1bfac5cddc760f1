/*
 * Declares the method a Hilt component implements to inject DeviceDetailsFragment.
 */
package com.callefen.aos.ui.settings;

public interface DeviceDetailsFragment_GeneratedInjector {
  void injectDeviceDetailsFragment(DeviceDetailsFragment deviceDetailsFragment);
}
