/*
 * Builds an EditGoalViewModel for Dagger from providers of a GoalDataSource, a RouteNavigator and
 * a UserActionDataSource. create and the constructor only store the providers, so nothing is
 * resolved until get runs. Each get asks all three providers for their current values and passes
 * them to newInstance, the one place the view model's constructor is called. A change to that
 * constructor's parameters must therefore be mirrored in newInstance, get and the fields.
 */
package com.callefen.goal.ui;

import com.callefen.common.util.prefetch.UserActionDataSource;
import com.callefen.goal.GoalDataSource;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditGoalViewModel_Factory implements Factory<EditGoalViewModel> {
  private final Provider<GoalDataSource> repositoryProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserActionDataSource> userActionDataSourceProvider;

  public EditGoalViewModel_Factory(Provider<GoalDataSource> repositoryProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserActionDataSource> userActionDataSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userActionDataSourceProvider = userActionDataSourceProvider;
  }

  @Override
  public EditGoalViewModel get() {
    // Nothing is cached here, so each call yields a distinct view model.
    return newInstance(repositoryProvider.get(), routeNavigatorProvider.get(), userActionDataSourceProvider.get());
  }

  public static EditGoalViewModel_Factory create(
      Provider<GoalDataSource> repositoryProvider, Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserActionDataSource> userActionDataSourceProvider) {
    return new EditGoalViewModel_Factory(repositoryProvider, routeNavigatorProvider, userActionDataSourceProvider);
  }

  public static EditGoalViewModel newInstance(GoalDataSource repository,
      RouteNavigator routeNavigator, UserActionDataSource userActionDataSource) {
    return new EditGoalViewModel(repository, routeNavigator, userActionDataSource);
  }
}
