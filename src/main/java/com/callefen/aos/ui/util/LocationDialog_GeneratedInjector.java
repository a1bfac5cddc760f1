/*
 * Declares one method for injecting dependencies into a LocationDialog instance.
 */
package com.callefen.aos.ui.util;

public interface LocationDialog_GeneratedInjector {
  void injectLocationDialog(LocationDialog locationDialog);
}
