package com.callefen.aos.ui.settings;

/**
 * Declares the method a Hilt component implements to inject DeviceDetailsSpacerFragment.
 */
public interface DeviceDetailsSpacerFragment_GeneratedInjector {
  void injectDeviceDetailsSpacerFragment(DeviceDetailsSpacerFragment deviceDetailsSpacerFragment);
}
