/*
 * Builds AnalyticsTagUpdater objects, resolving the single DataDogUtils dependency from a provider
 * each time get() runs.
 */
package com.callefen.aria.feature.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTagUpdater_Factory implements Factory<AnalyticsTagUpdater> {
  private final Provider<DataDogUtils> dataDogUtilsProvider;

  public AnalyticsTagUpdater_Factory(Provider<DataDogUtils> dataDogUtilsProvider) {
    this.dataDogUtilsProvider = dataDogUtilsProvider;
  }

  @Override
  public AnalyticsTagUpdater get() {
    // No caching here: every call yields a new AnalyticsTagUpdater, and whether the DataDogUtils
    // inside is shared depends on how the provider is bound.
    return newInstance(dataDogUtilsProvider.get());
  }

  public static AnalyticsTagUpdater_Factory create(Provider<DataDogUtils> dataDogUtilsProvider) {
    return new AnalyticsTagUpdater_Factory(dataDogUtilsProvider);
  }

  public static AnalyticsTagUpdater newInstance(DataDogUtils dataDogUtils) {
    return new AnalyticsTagUpdater(dataDogUtils);
  }
}
