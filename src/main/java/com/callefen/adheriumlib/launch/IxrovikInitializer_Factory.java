/*
 * Assembles an IxrovikInitializer from five dependencies: the two Ixrovik API interfaces, the
 * Ixrovik route navigator, an analytics logger and a launcher. The constructor and create() only
 * keep the five providers. get() resolves each of them in field order and passes the results to
 * newInstance, which forwards them unchanged to the IxrovikInitializer constructor. Every get()
 * resolves all five providers again and returns a new initializer.
 */
package com.callefen.adheriumlib.launch;

import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger;
import com.callefen.ixrovik.api.IxrovikApi;
import com.callefen.ixrovik.api.IxrovikMedicationApi;
import com.callefen.ixrovik.config.IxrovikLauncher;
import com.callefen.ixrovik.nav.IxrovikRouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IxrovikInitializer_Factory implements Factory<IxrovikInitializer> {
  private final Provider<IxrovikApi> apiProvider;

  private final Provider<IxrovikMedicationApi> medicationApiProvider;

  private final Provider<IxrovikRouteNavigator> navProvider;

  private final Provider<IxrovikAnalyticsLogger> loggerProvider;

  private final Provider<IxrovikLauncher> launcherProvider;

  /**
   * The providers are stored as given, with no null check, so a null provider only fails when
   * get() calls it.
   */
  public IxrovikInitializer_Factory(Provider<IxrovikApi> apiProvider,
      Provider<IxrovikMedicationApi> medicationApiProvider,
      Provider<IxrovikRouteNavigator> navProvider,
      Provider<IxrovikAnalyticsLogger> loggerProvider, Provider<IxrovikLauncher> launcherProvider) {
    this.apiProvider = apiProvider;
    this.medicationApiProvider = medicationApiProvider;
    this.navProvider = navProvider;
    this.loggerProvider = loggerProvider;
    this.launcherProvider = launcherProvider;
  }

  @Override
  public IxrovikInitializer get() {
    // Arguments are evaluated left to right; if a provider throws, the later ones are never
    // called, no initializer is built, and values already fetched are dropped.
    return newInstance(apiProvider.get(), medicationApiProvider.get(), navProvider.get(), loggerProvider.get(), launcherProvider.get());
  }

  public static IxrovikInitializer_Factory create(Provider<IxrovikApi> apiProvider,
      Provider<IxrovikMedicationApi> medicationApiProvider,
      Provider<IxrovikRouteNavigator> navProvider,
      Provider<IxrovikAnalyticsLogger> loggerProvider, Provider<IxrovikLauncher> launcherProvider) {
    return new IxrovikInitializer_Factory(apiProvider, medicationApiProvider, navProvider, loggerProvider, launcherProvider);
  }

  /**
   * Parameter order (api, medication api, nav, logger, launcher) must match the
   * IxrovikInitializer constructor. The parameter loggerProvider holds the logger itself, not a
   * provider.
   */
  public static IxrovikInitializer newInstance(IxrovikApi api,
      IxrovikMedicationApi medicationApi, IxrovikRouteNavigator nav,
      IxrovikAnalyticsLogger loggerProvider, IxrovikLauncher launcher) {
    return new IxrovikInitializer(api, medicationApi, nav, loggerProvider, launcher);
  }
}
