/*
 * Supplies InhalerAllSyncInteractor instances from eight providers held in final fields. The
 * constructor and the static create only store the providers without calling them. Only get()
 * resolves them, once each per call, and hands the results to newInstance, which alone invokes the
 * interactor's constructor. Nothing is cached here, so each get() builds a new interactor from
 * whatever the providers return at that moment.
 */
package com.callefen.aos.sync.feature.sync;

import com.callefen.aos.sync.feature.launch.AosConfigHolder;
import com.callefen.aos.sync.feature.owner.InhalerOwnerInteractor;
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncDataSource;
import com.callefen.aos.sync.util.ext.AosPermissionUtil;
import com.callefen.sdk.aos.ble.CalleFenSDK;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InhalerAllSyncInteractor_Factory implements Factory<InhalerAllSyncInteractor> {
  /**
   * Held unresolved until get(), so creating the factory never forces any dependency to be built.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AosConfigHolder> configProvider;

  private final Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider;

  private final Provider<InhalerOwnerInteractor> inhalerOwnerInteractorProvider;

  private final Provider<InhalerSyncInteractor> inhalerSyncInteractorProvider;

  private final Provider<CalleFenSDK> calleFenSDKProvider;

  private final Provider<AosPermissionUtil> permissionUtilProvider;

  private final Provider<SyncAnalyticsLogger> analyticsLoggerProvider;

  public InhalerAllSyncInteractor_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AosConfigHolder> configProvider,
      Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider,
      Provider<InhalerOwnerInteractor> inhalerOwnerInteractorProvider,
      Provider<InhalerSyncInteractor> inhalerSyncInteractorProvider,
      Provider<CalleFenSDK> calleFenSDKProvider, Provider<AosPermissionUtil> permissionUtilProvider,
      Provider<SyncAnalyticsLogger> analyticsLoggerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.configProvider = configProvider;
    this.inhalerSyncDataSourceProvider = inhalerSyncDataSourceProvider;
    this.inhalerOwnerInteractorProvider = inhalerOwnerInteractorProvider;
    this.inhalerSyncInteractorProvider = inhalerSyncInteractorProvider;
    this.calleFenSDKProvider = calleFenSDKProvider;
    this.permissionUtilProvider = permissionUtilProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public InhalerAllSyncInteractor get() {
    // Java evaluates arguments left to right, so dependencies are resolved in
    // constructor-parameter order, dispatcher first and analytics logger last. If any provider
    // throws, the later ones are never asked and no interactor is created.
    return newInstance(dispatcherProvider.get(), configProvider.get(), inhalerSyncDataSourceProvider.get(), inhalerOwnerInteractorProvider.get(), inhalerSyncInteractorProvider.get(), calleFenSDKProvider.get(), permissionUtilProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Does the same as the public constructor. Providers passed here are only stored, so a failing
   * provider shows up at the first get(), not now.
   */
  public static InhalerAllSyncInteractor_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<AosConfigHolder> configProvider,
      Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider,
      Provider<InhalerOwnerInteractor> inhalerOwnerInteractorProvider,
      Provider<InhalerSyncInteractor> inhalerSyncInteractorProvider,
      Provider<CalleFenSDK> calleFenSDKProvider, Provider<AosPermissionUtil> permissionUtilProvider,
      Provider<SyncAnalyticsLogger> analyticsLoggerProvider) {
    return new InhalerAllSyncInteractor_Factory(dispatcherProvider, configProvider, inhalerSyncDataSourceProvider, inhalerOwnerInteractorProvider, inhalerSyncInteractorProvider, calleFenSDKProvider, permissionUtilProvider, analyticsLoggerProvider);
  }

  /**
   * Builds the interactor straight from ready values with no providers involved, so callers that
   * already hold the collaborators can use it directly. Argument order mirrors the constructor's
   * parameter order one to one.
   */
  public static InhalerAllSyncInteractor newInstance(CoroutineDispatcher dispatcher,
      AosConfigHolder config, InhalerSyncDataSource inhalerSyncDataSource,
      InhalerOwnerInteractor inhalerOwnerInteractor,
      InhalerSyncInteractor inhalerSyncInteractor, CalleFenSDK calleFenSDK,
      AosPermissionUtil permissionUtil, SyncAnalyticsLogger analyticsLogger) {
    return new InhalerAllSyncInteractor(dispatcher, config, inhalerSyncDataSource, inhalerOwnerInteractor, inhalerSyncInteractor, calleFenSDK, permissionUtil, analyticsLogger);
  }
}
