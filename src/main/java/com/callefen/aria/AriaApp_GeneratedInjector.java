/*
 * Declares one method that receives an AriaApp and returns nothing.
 */
package com.callefen.aria;

public interface AriaApp_GeneratedInjector {
  void injectAriaApp(AriaApp ariaApp);
}
