/*
 * Declares the method a Dagger component implements to inject dependencies into a WelcomeActivity.
 */
package com.callefen.aria.view.welcome;

public interface WelcomeActivity_GeneratedInjector {
  void injectWelcomeActivity(WelcomeActivity welcomeActivity);
}
