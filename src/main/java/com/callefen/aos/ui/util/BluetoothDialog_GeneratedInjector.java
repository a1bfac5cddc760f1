/*
 * Declares one method for injecting dependencies into a BluetoothDialog instance.
 */
package com.callefen.aos.ui.util;

public interface BluetoothDialog_GeneratedInjector {
  void injectBluetoothDialog(BluetoothDialog bluetoothDialog);
}
