/*
 * Builds AosErrorReporterWrapper objects around an ErrorReporter. get() pulls one reporter from
 * the provider and passes it to newInstance(), which calls the constructor.
 */
package com.callefen.aoslib.initializer;

import com.callefen.common.util.reporter.ErrorReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AosErrorReporterWrapper_Factory implements Factory<AosErrorReporterWrapper> {
  private final Provider<ErrorReporter> errorReporterProvider;

  public AosErrorReporterWrapper_Factory(Provider<ErrorReporter> errorReporterProvider) {
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public AosErrorReporterWrapper get() {
    // A new wrapper is made on every call; nothing is stored between calls.
    return newInstance(errorReporterProvider.get());
  }

  public static AosErrorReporterWrapper_Factory create(
      Provider<ErrorReporter> errorReporterProvider) {
    return new AosErrorReporterWrapper_Factory(errorReporterProvider);
  }

  public static AosErrorReporterWrapper newInstance(ErrorReporter errorReporter) {
    return new AosErrorReporterWrapper(errorReporter);
  }
}
