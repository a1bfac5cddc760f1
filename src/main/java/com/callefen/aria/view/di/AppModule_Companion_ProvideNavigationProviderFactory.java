/*
 * Dagger factory that produces the DeepLinkNavigator from a question data source, the route
 * navigator and a history session data source. It keeps only providers. get resolves all three in
 * parameter order and delegates through the static method of the same name to
 * AppModule.Companion.provideNavigationProvider; that static method also refuses a null result.
 */
package com.callefen.aria.view.di;

import com.callefen.aria.feature.question.QuestionDataSource;
import com.callefen.aria.feature.timeline.repository.HistorySessionDataSource;
import com.callefen.common.ui.deeplink.DeepLinkNavigator;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideNavigationProviderFactory implements Factory<DeepLinkNavigator> {
  private final Provider<QuestionDataSource> questionDataSourceProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Supplies the third argument, the history session source.
   */
  private final Provider<HistorySessionDataSource> historyRepositoryProvider;

  public AppModule_Companion_ProvideNavigationProviderFactory(
      Provider<QuestionDataSource> questionDataSourceProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<HistorySessionDataSource> historyRepositoryProvider) {
    this.questionDataSourceProvider = questionDataSourceProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public DeepLinkNavigator get() {
    // No instance is cached here: each get call asks every provider again, so two calls can build
    // two navigators.
    return provideNavigationProvider(questionDataSourceProvider.get(), routeNavigatorProvider.get(), historyRepositoryProvider.get());
  }

  public static AppModule_Companion_ProvideNavigationProviderFactory create(
      Provider<QuestionDataSource> questionDataSourceProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<HistorySessionDataSource> historyRepositoryProvider) {
    // Builds a new factory on each call, since each one wraps its own three providers.
    return new AppModule_Companion_ProvideNavigationProviderFactory(questionDataSourceProvider, routeNavigatorProvider, historyRepositoryProvider);
  }

  public static DeepLinkNavigator provideNavigationProvider(
      QuestionDataSource questionDataSource, RouteNavigator routeNavigator,
      HistorySessionDataSource historyRepository) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideNavigationProvider(questionDataSource, routeNavigator, historyRepository));
  }
}
