/*
 * Fills the fields of an AriaApp instance with seventeen dependencies supplied through
 * javax.inject providers. The constructor or create stores one provider per field. injectMembers
 * then asks each provider in turn and hands the result to a matching static inject method, which
 * writes that single field directly. Because those writes reach the fields from this package,
 * AriaApp must declare them with at least package access. The static methods can also be called on
 * their own to set one field by hand.
 */
package com.callefen.aria;

import com.callefen.adheriumlib.launch.IxrovikInitializer;
import com.callefen.aoslib.initializer.AosFirmwareUpdateLauncher;
import com.callefen.aoslib.initializer.AosInitializer;
import com.callefen.aria.domain.interactor.RegionSyncInteractor;
import com.callefen.aria.feature.analytics.AnalyticsTagUpdater;
import com.callefen.aria.feature.analytics.AnalyticsUserInfoUpdater;
import com.callefen.aria.feature.analytics.DataDogUtils;
import com.callefen.aria.feature.analytics.DatadogAosAnalyticsLogger;
import com.callefen.aria.feature.chat.AriaChatDependencies;
import com.callefen.aria.feature.push.FirebaseMessagingInteractor;
import com.callefen.common.util.AppForegroundTracker;
import com.callefen.common.util.system.ApplicationEventPublisher;
import com.callefen.common.util.system.VersionChangeLogger;
import com.callefen.hub.data.HubConfigDataSource;
import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.input.WritableParams;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AriaApp_MembersInjector implements MembersInjector<AriaApp> {
  /**
   * Providers are kept rather than values, so nothing is resolved until injectMembers runs, and
   * each later call resolves them again.
   */
  private final Provider<DataDogUtils> dataDogUtilsProvider;

  private final Provider<FirebaseMessagingInteractor> firebaseMessagingInteractorProvider;

  private final Provider<RegionSyncInteractor> regionSyncInteractorProvider;

  private final Provider<AnalyticsUserInfoUpdater> analyticsUserInfoUpdaterProvider;

  private final Provider<AosInitializer> aosInitializerProvider;

  /**
   * Supplies a DatadogAosAnalyticsLogger even though the field and the AriaApp target are named
   * aosAnalyticsWrapper. The type, not the name, decides what is injected.
   */
  private final Provider<DatadogAosAnalyticsLogger> aosAnalyticsWrapperProvider;

  private final Provider<AppForegroundTracker> appForegroundTrackerProvider;

  private final Provider<HubConfigDataSource> hubConfigProvider;

  private final Provider<IxrovikInitializer> initializerProvider;

  private final Provider<AnalyticsTagUpdater> tagUpdaterProvider;

  private final Provider<ApplicationEventPublisher> applicationEventsProvider;

  /**
   * Supplies the ComponentStarter stored in AriaApp.components. ComponentStarter_Factory, being a
   * dagger Factory and so a Provider, can fill this slot.
   */
  private final Provider<ComponentStarter> componentsProvider;

  private final Provider<AriaChatDependencies> chatDependenciesProvider;

  private final Provider<VersionChangeLogger> versionChangeLoggerProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Supplies the AosFirmwareUpdateLauncher, which AriaApp stores under the shorter name
   * aosUpdateLauncher.
   */
  private final Provider<AosFirmwareUpdateLauncher> aosUpdateLauncherProvider;

  private final Provider<WritableParams> writableParamsProvider;

  /**
   * All seventeen provider types differ, so passing a provider in the wrong position is a type
   * error rather than a silent miswiring.
   */
  public AriaApp_MembersInjector(Provider<DataDogUtils> dataDogUtilsProvider,
      Provider<FirebaseMessagingInteractor> firebaseMessagingInteractorProvider,
      Provider<RegionSyncInteractor> regionSyncInteractorProvider,
      Provider<AnalyticsUserInfoUpdater> analyticsUserInfoUpdaterProvider,
      Provider<AosInitializer> aosInitializerProvider,
      Provider<DatadogAosAnalyticsLogger> aosAnalyticsWrapperProvider,
      Provider<AppForegroundTracker> appForegroundTrackerProvider,
      Provider<HubConfigDataSource> hubConfigProvider,
      Provider<IxrovikInitializer> initializerProvider,
      Provider<AnalyticsTagUpdater> tagUpdaterProvider,
      Provider<ApplicationEventPublisher> applicationEventsProvider,
      Provider<ComponentStarter> componentsProvider,
      Provider<AriaChatDependencies> chatDependenciesProvider,
      Provider<VersionChangeLogger> versionChangeLoggerProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AosFirmwareUpdateLauncher> aosUpdateLauncherProvider,
      Provider<WritableParams> writableParamsProvider) {
    // These are plain assignments with no null checks. A null provider only surfaces later, as a
    // NullPointerException when injectMembers calls get on it.
    this.dataDogUtilsProvider = dataDogUtilsProvider;
    this.firebaseMessagingInteractorProvider = firebaseMessagingInteractorProvider;
    this.regionSyncInteractorProvider = regionSyncInteractorProvider;
    this.analyticsUserInfoUpdaterProvider = analyticsUserInfoUpdaterProvider;
    this.aosInitializerProvider = aosInitializerProvider;
    this.aosAnalyticsWrapperProvider = aosAnalyticsWrapperProvider;
    this.appForegroundTrackerProvider = appForegroundTrackerProvider;
    this.hubConfigProvider = hubConfigProvider;
    this.initializerProvider = initializerProvider;
    this.tagUpdaterProvider = tagUpdaterProvider;
    this.applicationEventsProvider = applicationEventsProvider;
    this.componentsProvider = componentsProvider;
    this.chatDependenciesProvider = chatDependenciesProvider;
    this.versionChangeLoggerProvider = versionChangeLoggerProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.aosUpdateLauncherProvider = aosUpdateLauncherProvider;
    this.writableParamsProvider = writableParamsProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<AriaApp>, so callers see only injectMembers and
   * not the static helpers of the concrete class.
   */
  public static MembersInjector<AriaApp> create(
      Provider<DataDogUtils> dataDogUtilsProvider,
      Provider<FirebaseMessagingInteractor> firebaseMessagingInteractorProvider,
      Provider<RegionSyncInteractor> regionSyncInteractorProvider,
      Provider<AnalyticsUserInfoUpdater> analyticsUserInfoUpdaterProvider,
      Provider<AosInitializer> aosInitializerProvider,
      Provider<DatadogAosAnalyticsLogger> aosAnalyticsWrapperProvider,
      Provider<AppForegroundTracker> appForegroundTrackerProvider,
      Provider<HubConfigDataSource> hubConfigProvider,
      Provider<IxrovikInitializer> initializerProvider,
      Provider<AnalyticsTagUpdater> tagUpdaterProvider,
      Provider<ApplicationEventPublisher> applicationEventsProvider,
      Provider<ComponentStarter> componentsProvider,
      Provider<AriaChatDependencies> chatDependenciesProvider,
      Provider<VersionChangeLogger> versionChangeLoggerProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AosFirmwareUpdateLauncher> aosUpdateLauncherProvider,
      Provider<WritableParams> writableParamsProvider) {
    // Only builds the injector; no provider is queried here.
    return new AriaApp_MembersInjector(dataDogUtilsProvider, firebaseMessagingInteractorProvider, regionSyncInteractorProvider, analyticsUserInfoUpdaterProvider, aosInitializerProvider, aosAnalyticsWrapperProvider, appForegroundTrackerProvider, hubConfigProvider, initializerProvider, tagUpdaterProvider, applicationEventsProvider, componentsProvider, chatDependenciesProvider, versionChangeLoggerProvider, routeNavigatorProvider, aosUpdateLauncherProvider, writableParamsProvider);
  }

  /**
   * Resolves and assigns one field at a time, from dataDogUtils through writableParams. If a
   * provider throws, fields set earlier keep their new values and later ones stay as they were.
   */
  @Override
  public void injectMembers(AriaApp instance) {
    // A null instance makes this first assignment throw a NullPointerException, after
    // dataDogUtilsProvider has already been queried.
    injectDataDogUtils(instance, dataDogUtilsProvider.get());
    injectFirebaseMessagingInteractor(instance, firebaseMessagingInteractorProvider.get());
    injectRegionSyncInteractor(instance, regionSyncInteractorProvider.get());
    injectAnalyticsUserInfoUpdater(instance, analyticsUserInfoUpdaterProvider.get());
    injectAosInitializer(instance, aosInitializerProvider.get());
    injectAosAnalyticsWrapper(instance, aosAnalyticsWrapperProvider.get());
    injectAppForegroundTracker(instance, appForegroundTrackerProvider.get());
    injectHubConfig(instance, hubConfigProvider.get());
    injectInitializer(instance, initializerProvider.get());
    injectTagUpdater(instance, tagUpdaterProvider.get());
    injectApplicationEvents(instance, applicationEventsProvider.get());
    injectComponents(instance, componentsProvider.get());
    injectChatDependencies(instance, chatDependenciesProvider.get());
    injectVersionChangeLogger(instance, versionChangeLoggerProvider.get());
    injectRouteNavigator(instance, routeNavigatorProvider.get());
    injectAosUpdateLauncher(instance, aosUpdateLauncherProvider.get());
    injectWritableParams(instance, writableParamsProvider.get());
  }

  /**
   * Each static inject method writes exactly one field and nothing else. Calling one alone, or
   * twice, just overwrites that field, and a null value is stored as given.
   */
  public static void injectDataDogUtils(AriaApp instance, DataDogUtils dataDogUtils) {
    instance.dataDogUtils = dataDogUtils;
  }

  public static void injectFirebaseMessagingInteractor(AriaApp instance,
      FirebaseMessagingInteractor firebaseMessagingInteractor) {
    instance.firebaseMessagingInteractor = firebaseMessagingInteractor;
  }

  public static void injectRegionSyncInteractor(AriaApp instance,
      RegionSyncInteractor regionSyncInteractor) {
    instance.regionSyncInteractor = regionSyncInteractor;
  }

  public static void injectAnalyticsUserInfoUpdater(AriaApp instance,
      AnalyticsUserInfoUpdater analyticsUserInfoUpdater) {
    instance.analyticsUserInfoUpdater = analyticsUserInfoUpdater;
  }

  public static void injectAosInitializer(AriaApp instance, AosInitializer aosInitializer) {
    instance.aosInitializer = aosInitializer;
  }

  public static void injectAosAnalyticsWrapper(AriaApp instance,
      DatadogAosAnalyticsLogger aosAnalyticsWrapper) {
    instance.aosAnalyticsWrapper = aosAnalyticsWrapper;
  }

  public static void injectAppForegroundTracker(AriaApp instance,
      AppForegroundTracker appForegroundTracker) {
    instance.appForegroundTracker = appForegroundTracker;
  }

  public static void injectHubConfig(AriaApp instance, HubConfigDataSource hubConfig) {
    // The HubConfigDataSource lands in a field named hubConfig, not hubConfigDataSource, so look
    // for that name in AriaApp.
    instance.hubConfig = hubConfig;
  }

  /**
   * The field named initializer holds the IxrovikInitializer. The AOS initializer is the separate
   * aosInitializer field, and the two must not be confused.
   */
  public static void injectInitializer(AriaApp instance, IxrovikInitializer initializer) {
    instance.initializer = initializer;
  }

  public static void injectTagUpdater(AriaApp instance, AnalyticsTagUpdater tagUpdater) {
    instance.tagUpdater = tagUpdater;
  }

  public static void injectApplicationEvents(AriaApp instance,
      ApplicationEventPublisher applicationEvents) {
    instance.applicationEvents = applicationEvents;
  }

  public static void injectComponents(AriaApp instance, ComponentStarter components) {
    instance.components = components;
  }

  public static void injectChatDependencies(AriaApp instance,
      AriaChatDependencies chatDependencies) {
    instance.chatDependencies = chatDependencies;
  }

  public static void injectVersionChangeLogger(AriaApp instance,
      VersionChangeLogger versionChangeLogger) {
    instance.versionChangeLogger = versionChangeLogger;
  }

  public static void injectRouteNavigator(AriaApp instance, RouteNavigator routeNavigator) {
    instance.routeNavigator = routeNavigator;
  }

  public static void injectAosUpdateLauncher(AriaApp instance,
      AosFirmwareUpdateLauncher aosUpdateLauncher) {
    instance.aosUpdateLauncher = aosUpdateLauncher;
  }

  public static void injectWritableParams(AriaApp instance, WritableParams writableParams) {
    instance.writableParams = writableParams;
  }
}
