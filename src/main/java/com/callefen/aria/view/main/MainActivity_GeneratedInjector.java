/*
 * Declares the hook through which a MainActivity receives its injected dependencies.
 */
package com.callefen.aria.view.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
