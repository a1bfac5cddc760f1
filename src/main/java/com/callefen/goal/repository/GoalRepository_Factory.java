/*
 * Builds a GoalRepository for Dagger from providers of a coroutine dispatcher, a GoalApi and a
 * GoalMapper. The providers are fixed at construction, and each get reads all three and hands them
 * to newInstance in constructor order.
 */
package com.callefen.goal.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GoalRepository_Factory implements Factory<GoalRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<GoalApi> apiProvider;

  private final Provider<GoalMapper> goalMapperProvider;

  public GoalRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<GoalApi> apiProvider, Provider<GoalMapper> goalMapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.apiProvider = apiProvider;
    this.goalMapperProvider = goalMapperProvider;
  }

  @Override
  public GoalRepository get() {
    // A new repository is created on every call; arguments are resolved dispatcher first, then
    // api, then mapper, matching the GoalRepository constructor.
    return newInstance(dispatcherProvider.get(), apiProvider.get(), goalMapperProvider.get());
  }

  public static GoalRepository_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<GoalApi> apiProvider, Provider<GoalMapper> goalMapperProvider) {
    return new GoalRepository_Factory(dispatcherProvider, apiProvider, goalMapperProvider);
  }

  public static GoalRepository newInstance(CoroutineDispatcher dispatcher, GoalApi api,
      GoalMapper goalMapper) {
    return new GoalRepository(dispatcher, api, goalMapper);
  }
}
