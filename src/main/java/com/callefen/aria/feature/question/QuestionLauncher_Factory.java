/*
 * Builds QuestionLauncher objects from four dependencies: an Android Context, a RouteNavigator,
 * local settings and manual data. The constructor only stores providers, and nothing is resolved
 * until get(), which takes one value from each and passes them through newInstance. create offers
 * the same wiring as the constructor.
 */
package com.callefen.aria.feature.question;

import android.content.Context;

import com.callefen.action.manual.repository.ManualDataDataSource;
import com.callefen.aria.domain.source.LocalSettingsDataSource;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionLauncher_Factory implements Factory<QuestionLauncher> {
  private final Provider<Context> contextProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<LocalSettingsDataSource> settingsDataSourceProvider;

  private final Provider<ManualDataDataSource> manualDataDataSourceProvider;

  public QuestionLauncher_Factory(Provider<Context> contextProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider,
      Provider<ManualDataDataSource> manualDataDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.settingsDataSourceProvider = settingsDataSourceProvider;
    this.manualDataDataSourceProvider = manualDataDataSourceProvider;
  }

  @Override
  public QuestionLauncher get() {
    // Providers are read in argument order, context first and manual data last. A new
    // QuestionLauncher is returned on each call, so any sharing must come from scoping around this
    // factory.
    return newInstance(contextProvider.get(), routeNavigatorProvider.get(), settingsDataSourceProvider.get(), manualDataDataSourceProvider.get());
  }

  public static QuestionLauncher_Factory create(Provider<Context> contextProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider,
      Provider<ManualDataDataSource> manualDataDataSourceProvider) {
    return new QuestionLauncher_Factory(contextProvider, routeNavigatorProvider, settingsDataSourceProvider, manualDataDataSourceProvider);
  }

  /**
   * Parameter order must match the QuestionLauncher constructor exactly, because the four values
   * are passed by position.
   */
  public static QuestionLauncher newInstance(Context context, RouteNavigator routeNavigator,
      LocalSettingsDataSource settingsDataSource, ManualDataDataSource manualDataDataSource) {
    return new QuestionLauncher(context, routeNavigator, settingsDataSource, manualDataDataSource);
  }
}
