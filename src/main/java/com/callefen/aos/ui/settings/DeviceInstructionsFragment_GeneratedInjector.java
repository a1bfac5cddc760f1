package com.callefen.aos.ui.settings;

/**
 * Declares the method a Hilt component implements to inject DeviceInstructionsFragment.
 */
public interface DeviceInstructionsFragment_GeneratedInjector {
  void injectDeviceInstructionsFragment(DeviceInstructionsFragment deviceInstructionsFragment);
}
