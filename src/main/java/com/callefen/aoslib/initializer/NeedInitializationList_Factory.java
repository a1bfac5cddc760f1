/*
 * Builds NeedInitializationList from four providers: a UserActionReporter, the sync error and sync
 * progress notifications, and the inhaler sync schedule interactor. create() captures the
 * providers; get() resolves all four and forwards them to newInstance(), whose constructor
 * receives them in that order. AosInitializer_Factory requests this object, so each AosInitializer
 * build also resolves these four dependencies.
 */
package com.callefen.aoslib.initializer;

import com.callefen.aos.sync.feature.sync.schedule.InhalersSyncScheduleInteractor;
import com.callefen.aoslib.ui.notify.InhalerSyncErrorNotification;
import com.callefen.aoslib.ui.notify.InhalerSyncProgressNotification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeedInitializationList_Factory implements Factory<NeedInitializationList> {
  /**
   * A UserActionReporter built by UserActionReporter_Factory itself needs a dispatcher, a
   * UserActionDataSource and an AosSetupCompleteBroadcast.
   */
  private final Provider<UserActionReporter> reporterProvider;

  private final Provider<InhalerSyncErrorNotification> syncErrorNotificationProvider;

  private final Provider<InhalerSyncProgressNotification> syncProgressNotificationProvider;

  private final Provider<InhalersSyncScheduleInteractor> inhalersSyncSchedulerInteractorProvider;

  public NeedInitializationList_Factory(Provider<UserActionReporter> reporterProvider,
      Provider<InhalerSyncErrorNotification> syncErrorNotificationProvider,
      Provider<InhalerSyncProgressNotification> syncProgressNotificationProvider,
      Provider<InhalersSyncScheduleInteractor> inhalersSyncSchedulerInteractorProvider) {
    this.reporterProvider = reporterProvider;
    this.syncErrorNotificationProvider = syncErrorNotificationProvider;
    this.syncProgressNotificationProvider = syncProgressNotificationProvider;
    this.inhalersSyncSchedulerInteractorProvider = inhalersSyncSchedulerInteractorProvider;
  }

  @Override
  public NeedInitializationList get() {
    // The reporter is resolved first and the schedule interactor last. No values are cached, so
    // each call yields a new list object built from whatever the providers return.
    return newInstance(reporterProvider.get(), syncErrorNotificationProvider.get(), syncProgressNotificationProvider.get(), inhalersSyncSchedulerInteractorProvider.get());
  }

  public static NeedInitializationList_Factory create(
      Provider<UserActionReporter> reporterProvider,
      Provider<InhalerSyncErrorNotification> syncErrorNotificationProvider,
      Provider<InhalerSyncProgressNotification> syncProgressNotificationProvider,
      Provider<InhalersSyncScheduleInteractor> inhalersSyncSchedulerInteractorProvider) {
    return new NeedInitializationList_Factory(reporterProvider, syncErrorNotificationProvider, syncProgressNotificationProvider, inhalersSyncSchedulerInteractorProvider);
  }

  /**
   * Takes the four dependencies directly, in the constructor's parameter order, for callers that
   * already hold them.
   */
  public static NeedInitializationList newInstance(UserActionReporter reporter,
      InhalerSyncErrorNotification syncErrorNotification,
      InhalerSyncProgressNotification syncProgressNotification,
      InhalersSyncScheduleInteractor inhalersSyncScheduleInteractor) {
    return new NeedInitializationList(reporter, syncErrorNotification, syncProgressNotification, inhalersSyncScheduleInteractor);
  }
}
