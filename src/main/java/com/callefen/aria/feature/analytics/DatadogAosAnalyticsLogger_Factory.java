/*
 * Builds DatadogAosAnalyticsLogger objects, each wrapping an AppForegroundTracker fetched from a
 * provider at the moment get() runs.
 */
package com.callefen.aria.feature.analytics;

import com.callefen.common.util.AppForegroundTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatadogAosAnalyticsLogger_Factory implements Factory<DatadogAosAnalyticsLogger> {
  private final Provider<AppForegroundTracker> appForegroundTrackerProvider;

  public DatadogAosAnalyticsLogger_Factory(
      Provider<AppForegroundTracker> appForegroundTrackerProvider) {
    this.appForegroundTrackerProvider = appForegroundTrackerProvider;
  }

  @Override
  public DatadogAosAnalyticsLogger get() {
    // A new logger is made per call; if the provider returns a shared tracker, every logger built
    // here observes that same tracker.
    return newInstance(appForegroundTrackerProvider.get());
  }

  public static DatadogAosAnalyticsLogger_Factory create(
      Provider<AppForegroundTracker> appForegroundTrackerProvider) {
    return new DatadogAosAnalyticsLogger_Factory(appForegroundTrackerProvider);
  }

  /**
   * Lets a caller that already holds a tracker skip the provider.
   */
  public static DatadogAosAnalyticsLogger newInstance(AppForegroundTracker appForegroundTracker) {
    return new DatadogAosAnalyticsLogger(appForegroundTracker);
  }
}
