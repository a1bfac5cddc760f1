/*
 * Declares one method for injecting dependencies into a BluetoothPermissionDialog instance.
 */
package com.callefen.aos.ui.util;

public interface BluetoothPermissionDialog_GeneratedInjector {
  void injectBluetoothPermissionDialog(BluetoothPermissionDialog bluetoothPermissionDialog);
}
