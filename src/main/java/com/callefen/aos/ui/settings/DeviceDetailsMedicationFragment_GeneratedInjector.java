package com.callefen.aos.ui.settings;

/**
 * Declares the method a Hilt component implements to inject DeviceDetailsMedicationFragment.
 */
public interface DeviceDetailsMedicationFragment_GeneratedInjector {
  void injectDeviceDetailsMedicationFragment(
      DeviceDetailsMedicationFragment deviceDetailsMedicationFragment);
}
