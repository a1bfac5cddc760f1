/*
 * Fills an ActivityTitleDialogFragment's errorReporter field under Dagger's MembersInjector
 * contract. The constructor and create only store the Provider. Each injectMembers call asks that
 * provider once and passes the result to the static injectErrorReporter, which writes the field.
 */
package com.callefen.aria.view.reminders;

import com.callefen.aria.domain.reporter.ErrorReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityTitleDialogFragment_MembersInjector implements MembersInjector<ActivityTitleDialogFragment> {
  private final Provider<ErrorReporter> errorReporterProvider;

  public ActivityTitleDialogFragment_MembersInjector(Provider<ErrorReporter> errorReporterProvider) {
    this.errorReporterProvider = errorReporterProvider;
  }

  public static MembersInjector<ActivityTitleDialogFragment> create(
      Provider<ErrorReporter> errorReporterProvider) {
    return new ActivityTitleDialogFragment_MembersInjector(errorReporterProvider);
  }

  @Override
  public void injectMembers(ActivityTitleDialogFragment instance) {
    injectErrorReporter(instance, errorReporterProvider.get());
  }

  public static void injectErrorReporter(ActivityTitleDialogFragment instance,
      ErrorReporter errorReporter) {
    // This is a direct field write, so the fragment's errorReporter must be visible to this
    // package, and whatever value is passed, including null, is stored.
    instance.errorReporter = errorReporter;
  }
}
