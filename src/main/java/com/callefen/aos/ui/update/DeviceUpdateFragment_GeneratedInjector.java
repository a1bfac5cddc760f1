/*
 * Entry point that injects dependencies into a DeviceUpdateFragment instance.
 */
package com.callefen.aos.ui.update;

public interface DeviceUpdateFragment_GeneratedInjector {
  void injectDeviceUpdateFragment(DeviceUpdateFragment deviceUpdateFragment);
}
