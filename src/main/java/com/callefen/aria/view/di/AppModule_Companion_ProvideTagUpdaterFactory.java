/*
 * Dagger factory for AnalyticsTagUpdater, built from DataDogUtils through
 * AppModule.Companion.provideTagUpdater. The DataDogUtils provider is called only inside get, once
 * per call.
 */
package com.callefen.aria.view.di;

import com.callefen.aria.feature.analytics.AnalyticsTagUpdater;
import com.callefen.aria.feature.analytics.DataDogUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideTagUpdaterFactory implements Factory<AnalyticsTagUpdater> {
  private final Provider<DataDogUtils> dataDogProvider;

  public AppModule_Companion_ProvideTagUpdaterFactory(Provider<DataDogUtils> dataDogProvider) {
    this.dataDogProvider = dataDogProvider;
  }

  @Override
  public AnalyticsTagUpdater get() {
    return provideTagUpdater(dataDogProvider.get());
  }

  public static AppModule_Companion_ProvideTagUpdaterFactory create(
      Provider<DataDogUtils> dataDogProvider) {
    return new AppModule_Companion_ProvideTagUpdaterFactory(dataDogProvider);
  }

  public static AnalyticsTagUpdater provideTagUpdater(DataDogUtils dataDog) {
    // A null from the module method is turned into an exception here.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideTagUpdater(dataDog));
  }
}
