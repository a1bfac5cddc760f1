/*
 * Entry point that injects dependencies into a DeviceRemoveFragment instance.
 */
package com.callefen.aos.ui.settings;

public interface DeviceRemoveFragment_GeneratedInjector {
  void injectDeviceRemoveFragment(DeviceRemoveFragment deviceRemoveFragment);
}
