/*
 * Supplies an ErrorReporter taken from the InhalerLibObjModule singleton, checked for null. The
 * factory itself holds no state and is shared through a lazily created holder.
 */
package com.callefen.aoslib.di;

import com.callefen.common.util.reporter.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InhalerLibObjModule_BindErrorReporterFactory implements Factory<ErrorReporter> {
  @Override
  public ErrorReporter get() {
    return bindErrorReporter();
  }

  public static InhalerLibObjModule_BindErrorReporterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ErrorReporter bindErrorReporter() {
    return Preconditions.checkNotNullFromProvides(InhalerLibObjModule.INSTANCE.bindErrorReporter());
  }

  /**
   * The holder class is initialized on first access to INSTANCE, so create() builds the single
   * factory lazily, and the JVM makes that initialization thread-safe.
   */
  private static final class InstanceHolder {
    private static final InhalerLibObjModule_BindErrorReporterFactory INSTANCE = new InhalerLibObjModule_BindErrorReporterFactory();
  }
}
