/*
 * Builds SpirometryViewModel objects for Dagger by pairing eleven Provider fields with the view
 * model's constructor. The constructor or create() captures the providers. get() pulls one value
 * from each provider and passes them to newInstance(), which calls the constructor with the
 * arguments in a fixed order. The factory holds no other state, so one factory can produce many
 * view models, each built from whatever its providers return at that moment.
 */
package com.callefen.spirometrylib.ui;

import android.content.Context;

import com.callefen.common.util.prefetch.UserActionDataSource;
import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.input.SpirometryProfile;
import com.callefen.spirometrylib.input.WritableParams;
import com.callefen.spirometrylib.repository.SpirometryConfigDataSource;
import com.callefen.spirometrylib.repository.SpirometryHappeningRepository;
import com.callefen.spirometrylib.repository.SpirometryProgressInteractor;
import com.callefen.start.appstart.AppStartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Creates SpirometryViewModel instances from eleven providers. It stores only the providers, so no
 * dependency is resolved until get() runs.
 */
public final class SpirometryViewModel_Factory implements Factory<SpirometryViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<WritableParams> writableParamsProvider;

  private final Provider<SpirometryAnalyticsProcessor> analyticsProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SpirometryProgressInteractor> progressInteractorProvider;

  /**
   * Supplies the SpirometryProfile that is passed as the seventh constructor argument; the field
   * is named after a data source, but its type is SpirometryProfile.
   */
  private final Provider<SpirometryProfile> sharedDataSourceProvider;

  private final Provider<SpirometryConfigDataSource> spiroConfigRepositoryProvider;

  /**
   * Supplies the AppStartRepository, which goes in ninth, after the config data source.
   */
  private final Provider<AppStartRepository> startProvider;

  private final Provider<SpirometryHappeningRepository> spirometryHappeningProvider;

  private final Provider<UserActionDataSource> userActionProvider;

  /**
   * Only assigns the providers and never calls them, so no null check or dependency lookup happens
   * here; a null provider fails only when get() runs.
   */
  public SpirometryViewModel_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<WritableParams> writableParamsProvider,
      Provider<SpirometryAnalyticsProcessor> analyticsProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryProgressInteractor> progressInteractorProvider,
      Provider<SpirometryProfile> sharedDataSourceProvider,
      Provider<SpirometryConfigDataSource> spiroConfigRepositoryProvider,
      Provider<AppStartRepository> startProvider,
      Provider<SpirometryHappeningRepository> spirometryHappeningProvider,
      Provider<UserActionDataSource> userActionProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.writableParamsProvider = writableParamsProvider;
    this.analyticsProvider = analyticsProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.progressInteractorProvider = progressInteractorProvider;
    this.sharedDataSourceProvider = sharedDataSourceProvider;
    this.spiroConfigRepositoryProvider = spiroConfigRepositoryProvider;
    this.startProvider = startProvider;
    this.spirometryHappeningProvider = spirometryHappeningProvider;
    this.userActionProvider = userActionProvider;
  }

  @Override
  public SpirometryViewModel get() {
    // Every call asks each of the eleven providers once, in field order, and returns a new view
    // model. Whether two view models share the same dependency instance depends on how each
    // provider is scoped, not on this factory.
    return newInstance(contextProvider.get(), dispatcherProvider.get(), writableParamsProvider.get(), analyticsProvider.get(), routeNavigatorProvider.get(), progressInteractorProvider.get(), sharedDataSourceProvider.get(), spiroConfigRepositoryProvider.get(), startProvider.get(), spirometryHappeningProvider.get(), userActionProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor; nothing is cached between calls, so
   * two calls give two separate factories.
   */
  public static SpirometryViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<WritableParams> writableParamsProvider,
      Provider<SpirometryAnalyticsProcessor> analyticsProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryProgressInteractor> progressInteractorProvider,
      Provider<SpirometryProfile> sharedDataSourceProvider,
      Provider<SpirometryConfigDataSource> spiroConfigRepositoryProvider,
      Provider<AppStartRepository> startProvider,
      Provider<SpirometryHappeningRepository> spirometryHappeningProvider,
      Provider<UserActionDataSource> userActionProvider) {
    return new SpirometryViewModel_Factory(contextProvider, dispatcherProvider, writableParamsProvider, analyticsProvider, routeNavigatorProvider, progressInteractorProvider, sharedDataSourceProvider, spiroConfigRepositoryProvider, startProvider, spirometryHappeningProvider, userActionProvider);
  }

  /**
   * Builds the view model straight from ready instances without touching any provider. The
   * parameter order must match SpirometryViewModel's constructor, because arguments are passed
   * purely by position.
   */
  public static SpirometryViewModel newInstance(Context context,
      CoroutineDispatcher dispatcher, WritableParams writableParams,
      SpirometryAnalyticsProcessor analyticsProcessor, RouteNavigator routeNavigator,
      SpirometryProgressInteractor progressInteractor, SpirometryProfile sharedDataSource,
      SpirometryConfigDataSource spiroConfigRepository, AppStartRepository startRepository,
      SpirometryHappeningRepository happeningRepository, UserActionDataSource userAction) {
    return new SpirometryViewModel(context, dispatcher, writableParams, analyticsProcessor, routeNavigator, progressInteractor, sharedDataSource, spiroConfigRepository, startRepository, happeningRepository, userAction);
  }
}
