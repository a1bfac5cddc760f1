/*
 * Supplies AppDeepLinkNavigator objects for dependency injection. The constructor or create()
 * stores three providers once. Each get() call then pulls one value from every provider and passes
 * them to newInstance, which calls the navigator's constructor. Whether those values are shared or
 * fresh depends on each provider's scope, not on this class.
 */
package com.callefen.aria.view.formodules;

import com.callefen.aria.feature.question.QuestionDataSource;
import com.callefen.aria.feature.timeline.repository.HistorySessionDataSource;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDeepLinkNavigator_Factory implements Factory<AppDeepLinkNavigator> {
  private final Provider<QuestionDataSource> questionDataSourceProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<HistorySessionDataSource> historyRepositoryProvider;

  public AppDeepLinkNavigator_Factory(Provider<QuestionDataSource> questionDataSourceProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<HistorySessionDataSource> historyRepositoryProvider) {
    this.questionDataSourceProvider = questionDataSourceProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public AppDeepLinkNavigator get() {
    // Providers are read in constructor order: question source, route navigator, history source.
    // Nothing is cached here, so every call builds a new navigator.
    return newInstance(questionDataSourceProvider.get(), routeNavigatorProvider.get(), historyRepositoryProvider.get());
  }

  public static AppDeepLinkNavigator_Factory create(
      Provider<QuestionDataSource> questionDataSourceProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<HistorySessionDataSource> historyRepositoryProvider) {
    return new AppDeepLinkNavigator_Factory(questionDataSourceProvider, routeNavigatorProvider, historyRepositoryProvider);
  }

  /**
   * Builds the navigator straight from concrete dependencies, with no providers. get() goes
   * through this same method.
   */
  public static AppDeepLinkNavigator newInstance(QuestionDataSource questionDataSource,
      RouteNavigator routeNavigator, HistorySessionDataSource historyRepository) {
    return new AppDeepLinkNavigator(questionDataSource, routeNavigator, historyRepository);
  }
}
