/*
 * Builds InhalerInfoNotificationInteractor objects for dagger. The constructor and create only
 * store the InhalerInfoDataSource provider. get then pulls a data source from it and hands it to
 * newInstance, which calls the interactor's constructor, so no data source is fetched before get
 * runs.
 */
package com.callefen.aoslib.ui.notify;

import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InhalerInfoNotificationInteractor_Factory implements Factory<InhalerInfoNotificationInteractor> {
  private final Provider<InhalerInfoDataSource> inhalerInfoDataSourceProvider;

  public InhalerInfoNotificationInteractor_Factory(
      Provider<InhalerInfoDataSource> inhalerInfoDataSourceProvider) {
    this.inhalerInfoDataSourceProvider = inhalerInfoDataSourceProvider;
  }

  @Override
  public InhalerInfoNotificationInteractor get() {
    // Each call asks the provider again, so whether callers share one data source depends on how
    // that provider is bound.
    return newInstance(inhalerInfoDataSourceProvider.get());
  }

  public static InhalerInfoNotificationInteractor_Factory create(
      Provider<InhalerInfoDataSource> inhalerInfoDataSourceProvider) {
    return new InhalerInfoNotificationInteractor_Factory(inhalerInfoDataSourceProvider);
  }

  public static InhalerInfoNotificationInteractor newInstance(
      InhalerInfoDataSource inhalerInfoDataSource) {
    return new InhalerInfoNotificationInteractor(inhalerInfoDataSource);
  }
}
