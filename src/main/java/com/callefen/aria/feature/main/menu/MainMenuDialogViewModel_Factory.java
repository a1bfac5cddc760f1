/*
 * Builds MainMenuDialogViewModel objects for Dagger from a QuestionDataSource and a
 * RouteNavigator. The factory keeps one provider for each, and get asks both for a value, the
 * question source first, then passes them to newInstance, which calls the constructor.
 */
package com.callefen.aria.feature.main.menu;

import com.callefen.aria.feature.question.QuestionDataSource;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainMenuDialogViewModel_Factory implements Factory<MainMenuDialogViewModel> {
  private final Provider<QuestionDataSource> questionDataSourceProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * The order is question source then navigator here, in create and in newInstance; swapping the
   * arguments would not compile, since the two types differ.
   */
  public MainMenuDialogViewModel_Factory(
      Provider<QuestionDataSource> questionDataSourceProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.questionDataSourceProvider = questionDataSourceProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public MainMenuDialogViewModel get() {
    return newInstance(questionDataSourceProvider.get(), routeNavigatorProvider.get());
  }

  public static MainMenuDialogViewModel_Factory create(
      Provider<QuestionDataSource> questionDataSourceProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new MainMenuDialogViewModel_Factory(questionDataSourceProvider, routeNavigatorProvider);
  }

  public static MainMenuDialogViewModel newInstance(QuestionDataSource questionDataSource,
      RouteNavigator routeNavigator) {
    return new MainMenuDialogViewModel(questionDataSource, routeNavigator);
  }
}
