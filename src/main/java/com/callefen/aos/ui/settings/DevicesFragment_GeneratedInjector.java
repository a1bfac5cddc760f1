/*
 * Entry point that injects dependencies into a DevicesFragment instance.
 */
package com.callefen.aos.ui.settings;

public interface DevicesFragment_GeneratedInjector {
  void injectDevicesFragment(DevicesFragment devicesFragment);
}
