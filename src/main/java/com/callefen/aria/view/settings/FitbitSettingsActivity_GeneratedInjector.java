/*
 * Declares the method a Dagger component implements to inject dependencies into a
 * FitbitSettingsActivity.
 */
package com.callefen.aria.view.settings;

public interface FitbitSettingsActivity_GeneratedInjector {
  void injectFitbitSettingsActivity(FitbitSettingsActivity fitbitSettingsActivity);
}
