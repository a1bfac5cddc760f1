/*
 * Fills a CreateReminderFragment's errorReporter field for Dagger. The constructor and create only
 * keep the Provider. injectMembers calls get() once per instance and routes the value through the
 * static injectErrorReporter.
 */
package com.callefen.aria.view.reminders;

import com.callefen.aria.domain.reporter.ErrorReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateReminderFragment_MembersInjector implements MembersInjector<CreateReminderFragment> {
  private final Provider<ErrorReporter> errorReporterProvider;

  public CreateReminderFragment_MembersInjector(Provider<ErrorReporter> errorReporterProvider) {
    this.errorReporterProvider = errorReporterProvider;
  }

  public static MembersInjector<CreateReminderFragment> create(
      Provider<ErrorReporter> errorReporterProvider) {
    return new CreateReminderFragment_MembersInjector(errorReporterProvider);
  }

  @Override
  public void injectMembers(CreateReminderFragment instance) {
    injectErrorReporter(instance, errorReporterProvider.get());
  }

  public static void injectErrorReporter(CreateReminderFragment instance,
      ErrorReporter errorReporter) {
    // The field is written directly, so it must be visible to this package, and a null argument is
    // stored as given.
    instance.errorReporter = errorReporter;
  }
}
