/*
 * Declares the method a Dagger component implements to inject dependencies into a SplashActivity.
 */
package com.callefen.aria.view.welcome;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
