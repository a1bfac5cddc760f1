package com.callefen.aos.ui.settings;

/**
 * Declares the method a Hilt component implements to inject DeviceInstructionFragment.
 */
public interface DeviceInstructionFragment_GeneratedInjector {
  void injectDeviceInstructionFragment(DeviceInstructionFragment deviceInstructionFragment);
}
