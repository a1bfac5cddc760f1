/*
 * Fills the errorReporter and sessionErrorFormatter fields of a SpirometryHistoryResultActivity
 * from two Providers held since construction. injectMembers asks each Provider for a value at call
 * time and hands it to a static setter. Whether a fresh or a shared instance arrives therefore
 * depends on how each Provider is bound. The static setters can also be called directly with ready
 * values, skipping the Providers.
 */
package com.callefen.aria.feature.spiro.viewresults;

import com.callefen.aria.data.spirometry.sessiongrading.SessionErrorFormatter;
import com.callefen.aria.domain.reporter.ErrorReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpirometryHistoryResultActivity_MembersInjector implements MembersInjector<SpirometryHistoryResultActivity> {
    private final Provider<ErrorReporter> errorReporterProvider;
    private final Provider<SessionErrorFormatter> sessionErrorFormatterProvider;

    public SpirometryHistoryResultActivity_MembersInjector(Provider<ErrorReporter> errorReporterProvider, Provider<SessionErrorFormatter> sessionErrorFormatterProvider) {
        this.errorReporterProvider = errorReporterProvider;
        this.sessionErrorFormatterProvider = sessionErrorFormatterProvider;
    }

    public static MembersInjector<SpirometryHistoryResultActivity> create(Provider<ErrorReporter> errorReporterProvider, Provider<SessionErrorFormatter> sessionErrorFormatterProvider) {
        return new SpirometryHistoryResultActivity_MembersInjector(errorReporterProvider, sessionErrorFormatterProvider);
    }

    @Override
    public void injectMembers(SpirometryHistoryResultActivity instance) {
        // The error reporter is set before the formatter, and both get() calls run on every
        // injectMembers call rather than once at construction.
        injectErrorReporter(instance, this.errorReporterProvider.get());
        injectSessionErrorFormatter(instance, this.sessionErrorFormatterProvider.get());
    }

    public static void injectErrorReporter(SpirometryHistoryResultActivity instance, ErrorReporter errorReporter) {
        instance.errorReporter = errorReporter;
    }

    public static void injectSessionErrorFormatter(SpirometryHistoryResultActivity instance, SessionErrorFormatter sessionErrorFormatter) {
        instance.sessionErrorFormatter = sessionErrorFormatter;
    }
}
