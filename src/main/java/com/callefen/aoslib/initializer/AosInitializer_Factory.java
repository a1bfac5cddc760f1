/*
 * Assembles AosInitializer from eight providers: the info and session data sources, AosSetup,
 * AosSetupCompleteBroadcast, the medication repository, the firmware update launcher, a
 * RouteNavigator and a NeedInitializationList. create() stores the providers, and get() resolves
 * every one of them and passes the values positionally to newInstance(). NeedInitializationList in
 * turn takes a UserActionReporter, which itself takes an AosSetupCompleteBroadcast, so building
 * one AosInitializer can pull that whole chain of objects.
 */
package com.callefen.aoslib.initializer;

import com.callefen.aos.sync.feature.launch.AosSetup;
import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource;
import com.callefen.aos.sync.feature.launch.InhalerSessionDataSource;
import com.callefen.aoslib.data.repository.InhalerMedicationRepository;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AosInitializer_Factory implements Factory<AosInitializer> {
  private final Provider<InhalerInfoDataSource> infoProvider;

  private final Provider<InhalerSessionDataSource> sessionsProvider;

  private final Provider<AosSetup> aosSetupProvider;

  /**
   * The broadcast obtained here comes from its own provider. AosSetupCompleteBroadcast_Factory
   * builds a new broadcast per get(), so whether this is the same object the UserActionReporter
   * received depends on the provider passed in.
   */
  private final Provider<AosSetupCompleteBroadcast> aosSetupCompleteProvider;

  private final Provider<InhalerMedicationRepository> repoProvider;

  private final Provider<AosFirmwareUpdateLauncher> aosFirmwareUpdateLauncherProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Within this class its value is only passed to the AosInitializer constructor. Resolving it
   * through get() causes the NeedInitializationList and its own dependencies to be obtained.
   */
  private final Provider<NeedInitializationList> referenceSoDaggerInitializesProvider;

  public AosInitializer_Factory(Provider<InhalerInfoDataSource> infoProvider,
      Provider<InhalerSessionDataSource> sessionsProvider, Provider<AosSetup> aosSetupProvider,
      Provider<AosSetupCompleteBroadcast> aosSetupCompleteProvider,
      Provider<InhalerMedicationRepository> repoProvider,
      Provider<AosFirmwareUpdateLauncher> aosFirmwareUpdateLauncherProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<NeedInitializationList> referenceSoDaggerInitializesProvider) {
    this.infoProvider = infoProvider;
    this.sessionsProvider = sessionsProvider;
    this.aosSetupProvider = aosSetupProvider;
    this.aosSetupCompleteProvider = aosSetupCompleteProvider;
    this.repoProvider = repoProvider;
    this.aosFirmwareUpdateLauncherProvider = aosFirmwareUpdateLauncherProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.referenceSoDaggerInitializesProvider = referenceSoDaggerInitializesProvider;
  }

  @Override
  public AosInitializer get() {
    // Providers are resolved left to right in constructor-parameter order, so the
    // NeedInitializationList is obtained last. If a provider throws, the objects resolved before
    // it still exist, but no initializer is produced.
    return newInstance(infoProvider.get(), sessionsProvider.get(), aosSetupProvider.get(), aosSetupCompleteProvider.get(), repoProvider.get(), aosFirmwareUpdateLauncherProvider.get(), routeNavigatorProvider.get(), referenceSoDaggerInitializesProvider.get());
  }

  public static AosInitializer_Factory create(Provider<InhalerInfoDataSource> infoProvider,
      Provider<InhalerSessionDataSource> sessionsProvider, Provider<AosSetup> aosSetupProvider,
      Provider<AosSetupCompleteBroadcast> aosSetupCompleteProvider,
      Provider<InhalerMedicationRepository> repoProvider,
      Provider<AosFirmwareUpdateLauncher> aosFirmwareUpdateLauncherProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<NeedInitializationList> referenceSoDaggerInitializesProvider) {
    return new AosInitializer_Factory(infoProvider, sessionsProvider, aosSetupProvider, aosSetupCompleteProvider, repoProvider, aosFirmwareUpdateLauncherProvider, routeNavigatorProvider, referenceSoDaggerInitializesProvider);
  }

  /**
   * Arguments are passed positionally, so this parameter order mirrors the AosInitializer
   * constructor. The method can be called directly with dependencies that are already built.
   */
  public static AosInitializer newInstance(InhalerInfoDataSource infoDataSource,
      InhalerSessionDataSource sessionDataSource, AosSetup aosSetup,
      AosSetupCompleteBroadcast aosSetupCompleteBroadcast,
      InhalerMedicationRepository inhalerMedicationRepository,
      AosFirmwareUpdateLauncher aosFirmwareUpdateLauncher, RouteNavigator routeNavigator,
      NeedInitializationList referenceSoDaggerInitializes) {
    return new AosInitializer(infoDataSource, sessionDataSource, aosSetup, aosSetupCompleteBroadcast, inhalerMedicationRepository, aosFirmwareUpdateLauncher, routeNavigator, referenceSoDaggerInitializes);
  }
}
