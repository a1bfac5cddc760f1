/*
 * Builds DatadogQuestionAnalyticsLogger objects from an Android Context supplied by a provider.
 */
package com.callefen.aria.feature.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatadogQuestionAnalyticsLogger_Factory implements Factory<DatadogQuestionAnalyticsLogger> {
  private final Provider<Context> contextProvider;

  public DatadogQuestionAnalyticsLogger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatadogQuestionAnalyticsLogger get() {
    // The Context is looked up per call rather than held by the factory, so the factory itself
    // keeps no direct reference to any Context object.
    return newInstance(contextProvider.get());
  }

  public static DatadogQuestionAnalyticsLogger_Factory create(
      Provider<Context> contextProvider) {
    return new DatadogQuestionAnalyticsLogger_Factory(contextProvider);
  }

  public static DatadogQuestionAnalyticsLogger newInstance(Context context) {
    return new DatadogQuestionAnalyticsLogger(context);
  }
}
