/*
 * Builds AnalyticsAndErrorLogger objects around an ErrorReporter: get() fetches the reporter from
 * its provider and newInstance passes it to the constructor. Each call creates a new logger, and
 * whether those loggers share one reporter depends on how ErrorReporter is bound.
 */
package com.callefen.adheriumlib.launch;

import com.callefen.common.util.reporter.ErrorReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsAndErrorLogger_Factory implements Factory<AnalyticsAndErrorLogger> {
  private final Provider<ErrorReporter> errorReporterProvider;

  public AnalyticsAndErrorLogger_Factory(Provider<ErrorReporter> errorReporterProvider) {
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public AnalyticsAndErrorLogger get() {
    return newInstance(errorReporterProvider.get());
  }

  public static AnalyticsAndErrorLogger_Factory create(
      Provider<ErrorReporter> errorReporterProvider) {
    return new AnalyticsAndErrorLogger_Factory(errorReporterProvider);
  }

  public static AnalyticsAndErrorLogger newInstance(ErrorReporter errorReporter) {
    return new AnalyticsAndErrorLogger(errorReporter);
  }
}
