/*
 * Declares the method a Hilt component implements to inject AddDeviceFragment.
 */
package com.callefen.aos.ui.settings;

public interface AddDeviceFragment_GeneratedInjector {
  void injectAddDeviceFragment(AddDeviceFragment addDeviceFragment);
}
