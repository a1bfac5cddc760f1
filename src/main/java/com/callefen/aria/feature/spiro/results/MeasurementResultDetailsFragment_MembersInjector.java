/*
 * Fills the sessionErrorFormatter and errorReporter fields of a MeasurementResultDetailsFragment.
 * injectMembers reads one value from each stored provider and writes it through the two static
 * setters, formatter first, then reporter. Either static setter can also be called on its own when
 * a value is already available.
 */
package com.callefen.aria.feature.spiro.results;

import com.callefen.aria.data.spirometry.sessiongrading.SessionErrorFormatter;
import com.callefen.aria.domain.reporter.ErrorReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeasurementResultDetailsFragment_MembersInjector implements MembersInjector<MeasurementResultDetailsFragment> {
  private final Provider<SessionErrorFormatter> sessionErrorFormatterProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public MeasurementResultDetailsFragment_MembersInjector(
      Provider<SessionErrorFormatter> sessionErrorFormatterProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.sessionErrorFormatterProvider = sessionErrorFormatterProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  public static MembersInjector<MeasurementResultDetailsFragment> create(
      Provider<SessionErrorFormatter> sessionErrorFormatterProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new MeasurementResultDetailsFragment_MembersInjector(sessionErrorFormatterProvider, errorReporterProvider);
  }

  @Override
  public void injectMembers(MeasurementResultDetailsFragment instance) {
    // The fields are written on a fragment that already exists rather than passed to a
    // constructor. Both stay unset until this method runs.
    injectSessionErrorFormatter(instance, sessionErrorFormatterProvider.get());
    injectErrorReporter(instance, errorReporterProvider.get());
  }

  public static void injectSessionErrorFormatter(MeasurementResultDetailsFragment instance,
      SessionErrorFormatter sessionErrorFormatter) {
    // The value is assigned straight to the field, so the field cannot be private in the fragment.
    instance.sessionErrorFormatter = sessionErrorFormatter;
  }

  public static void injectErrorReporter(MeasurementResultDetailsFragment instance,
      ErrorReporter errorReporter) {
    instance.errorReporter = errorReporter;
  }
}
