/*
 * Fills a RemindersActivity's errorReporter field for Dagger. The constructor and create only keep
 * the Provider. injectMembers calls get() once per activity and passes the value to the static
 * injectErrorReporter.
 */
package com.callefen.aria.view.reminders;

import com.callefen.aria.domain.reporter.ErrorReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemindersActivity_MembersInjector implements MembersInjector<RemindersActivity> {
  private final Provider<ErrorReporter> errorReporterProvider;

  public RemindersActivity_MembersInjector(Provider<ErrorReporter> errorReporterProvider) {
    this.errorReporterProvider = errorReporterProvider;
  }

  public static MembersInjector<RemindersActivity> create(
      Provider<ErrorReporter> errorReporterProvider) {
    return new RemindersActivity_MembersInjector(errorReporterProvider);
  }

  @Override
  public void injectMembers(RemindersActivity instance) {
    injectErrorReporter(instance, errorReporterProvider.get());
  }

  public static void injectErrorReporter(RemindersActivity instance, ErrorReporter errorReporter) {
    // The field is written directly, so it must be visible to this package, and a null argument is
    // stored as given.
    instance.errorReporter = errorReporter;
  }
}
