/*
 * Declares the method a Dagger component implements to inject dependencies into a
 * ForceUpdateActivity.
 */
package com.callefen.aria.view.welcome;

public interface ForceUpdateActivity_GeneratedInjector {
  void injectForceUpdateActivity(ForceUpdateActivity forceUpdateActivity);
}
