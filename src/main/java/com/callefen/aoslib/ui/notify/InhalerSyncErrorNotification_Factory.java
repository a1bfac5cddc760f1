/*
 * Assembles InhalerSyncErrorNotification objects from five dependencies: a coroutine dispatcher,
 * an Android Context, an ErrorReporter, an InhalerInfoNotificationInteractor and an
 * AosSetupCompleteBroadcast. The constructor and create only keep the providers. get resolves all
 * five and passes them to newInstance, which calls the notification's constructor. The interactor
 * provider can be backed by InhalerInfoNotificationInteractor_Factory, since a dagger Factory is
 * itself a javax.inject Provider.
 */
package com.callefen.aoslib.ui.notify;

import android.content.Context;

import com.callefen.aoslib.initializer.AosSetupCompleteBroadcast;
import com.callefen.common.util.reporter.ErrorReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InhalerSyncErrorNotification_Factory implements Factory<InhalerSyncErrorNotification> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<InhalerInfoNotificationInteractor> inhalerInfoInteractorProvider;

  private final Provider<AosSetupCompleteBroadcast> aosSetupCompleteBroadcastProvider;

  public InhalerSyncErrorNotification_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Context> contextProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<InhalerInfoNotificationInteractor> inhalerInfoInteractorProvider,
      Provider<AosSetupCompleteBroadcast> aosSetupCompleteBroadcastProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.inhalerInfoInteractorProvider = inhalerInfoInteractorProvider;
    this.aosSetupCompleteBroadcastProvider = aosSetupCompleteBroadcastProvider;
  }

  @Override
  public InhalerSyncErrorNotification get() {
    // Java evaluates arguments left to right, so the providers are queried in the listed order,
    // dispatcher first. If one throws, the later ones are never queried and no notification is
    // built.
    return newInstance(dispatcherProvider.get(), contextProvider.get(), errorReporterProvider.get(), inhalerInfoInteractorProvider.get(), aosSetupCompleteBroadcastProvider.get());
  }

  public static InhalerSyncErrorNotification_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Context> contextProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<InhalerInfoNotificationInteractor> inhalerInfoInteractorProvider,
      Provider<AosSetupCompleteBroadcast> aosSetupCompleteBroadcastProvider) {
    return new InhalerSyncErrorNotification_Factory(dispatcherProvider, contextProvider, errorReporterProvider, inhalerInfoInteractorProvider, aosSetupCompleteBroadcastProvider);
  }

  /**
   * Static entry point that builds the notification from concrete values with no providers
   * involved. The arguments reach the constructor in the same order they are listed here.
   */
  public static InhalerSyncErrorNotification newInstance(CoroutineDispatcher dispatcher,
      Context context, ErrorReporter errorReporter,
      InhalerInfoNotificationInteractor inhalerInfoInteractor,
      AosSetupCompleteBroadcast aosSetupCompleteBroadcast) {
    return new InhalerSyncErrorNotification(dispatcher, context, errorReporter, inhalerInfoInteractor, aosSetupCompleteBroadcast);
  }
}
