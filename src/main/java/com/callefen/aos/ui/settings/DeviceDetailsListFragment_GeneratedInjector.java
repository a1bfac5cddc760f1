package com.callefen.aos.ui.settings;

/**
 * Declares the method a Hilt component implements to inject DeviceDetailsListFragment.
 */
public interface DeviceDetailsListFragment_GeneratedInjector {
  void injectDeviceDetailsListFragment(DeviceDetailsListFragment deviceDetailsListFragment);
}
