package com.callefen.aos.ui.settings;

/**
 * Declares the method a Hilt component implements to inject DeviceDetailsNameFragment.
 */
public interface DeviceDetailsNameFragment_GeneratedInjector {
  void injectDeviceDetailsNameFragment(DeviceDetailsNameFragment deviceDetailsNameFragment);
}
