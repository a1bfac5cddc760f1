/*
 * Assembles InhalerSyncProgressNotification objects from seven dependencies. These are the five
 * that the error notification takes, plus a second dispatcher and an AppForegroundTracker. The
 * constructor and create only store the providers. get resolves every one of them and forwards the
 * results to newInstance, which calls the constructor, so nothing is resolved before get is
 * called.
 */
package com.callefen.aoslib.ui.notify;

import android.content.Context;

import com.callefen.aoslib.initializer.AosSetupCompleteBroadcast;
import com.callefen.common.util.AppForegroundTracker;
import com.callefen.common.util.reporter.ErrorReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InhalerSyncProgressNotification_Factory implements Factory<InhalerSyncProgressNotification> {
  /**
   * Both dispatcher providers have the type Provider<CoroutineDispatcher>, so the compiler cannot
   * catch them being swapped here, in get, in create or in newInstance. In each of those places
   * the main dispatcher comes first and the other one second.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<InhalerInfoNotificationInteractor> inhalerInfoInteractorProvider;

  private final Provider<AosSetupCompleteBroadcast> aosSetupCompleteBroadcastProvider;

  private final Provider<AppForegroundTracker> appForegroundTrackerProvider;

  public InhalerSyncProgressNotification_Factory(
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Context> contextProvider, Provider<ErrorReporter> errorReporterProvider,
      Provider<InhalerInfoNotificationInteractor> inhalerInfoInteractorProvider,
      Provider<AosSetupCompleteBroadcast> aosSetupCompleteBroadcastProvider,
      Provider<AppForegroundTracker> appForegroundTrackerProvider) {
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.inhalerInfoInteractorProvider = inhalerInfoInteractorProvider;
    this.aosSetupCompleteBroadcastProvider = aosSetupCompleteBroadcastProvider;
    this.appForegroundTrackerProvider = appForegroundTrackerProvider;
  }

  @Override
  public InhalerSyncProgressNotification get() {
    // Resolves the seven providers left to right, main dispatcher first and foreground tracker
    // last. A failure in one stops the later lookups, and no notification is returned.
    return newInstance(mainDispatcherProvider.get(), dispatcherProvider.get(), contextProvider.get(), errorReporterProvider.get(), inhalerInfoInteractorProvider.get(), aosSetupCompleteBroadcastProvider.get(), appForegroundTrackerProvider.get());
  }

  public static InhalerSyncProgressNotification_Factory create(
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Context> contextProvider, Provider<ErrorReporter> errorReporterProvider,
      Provider<InhalerInfoNotificationInteractor> inhalerInfoInteractorProvider,
      Provider<AosSetupCompleteBroadcast> aosSetupCompleteBroadcastProvider,
      Provider<AppForegroundTracker> appForegroundTrackerProvider) {
    return new InhalerSyncProgressNotification_Factory(mainDispatcherProvider, dispatcherProvider, contextProvider, errorReporterProvider, inhalerInfoInteractorProvider, aosSetupCompleteBroadcastProvider, appForegroundTrackerProvider);
  }

  /**
   * Lets a caller pass ready values directly. Keep mainDispatcher before dispatcher, because both
   * are CoroutineDispatcher and a swap still compiles.
   */
  public static InhalerSyncProgressNotification newInstance(CoroutineDispatcher mainDispatcher,
      CoroutineDispatcher dispatcher, Context context, ErrorReporter errorReporter,
      InhalerInfoNotificationInteractor inhalerInfoInteractor,
      AosSetupCompleteBroadcast aosSetupCompleteBroadcast, AppForegroundTracker appForegroundTracker) {
    return new InhalerSyncProgressNotification(mainDispatcher, dispatcher, context, errorReporter, inhalerInfoInteractor, aosSetupCompleteBroadcast, appForegroundTracker);
  }
}
