/*
 * Builds a VersionChangeLogger for Dagger from three providers: a coroutine dispatcher, an Android
 * Context and an AppDependenciesDataSource. The constructor or create only stores the providers.
 * Each get asks every provider once, in that fixed order, then passes the results to newInstance,
 * which calls the logger's constructor.
 */
package com.callefen.common.util.system;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class VersionChangeLogger_Factory implements Factory<VersionChangeLogger> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppDependenciesDataSource> appDependenciesProvider;

  public VersionChangeLogger_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Context> contextProvider,
      Provider<AppDependenciesDataSource> appDependenciesProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
    this.appDependenciesProvider = appDependenciesProvider;
  }

  @Override
  public VersionChangeLogger get() {
    // Each call draws fresh values from the providers, so whether instances are shared depends on
    // how the providers themselves are scoped, not on this factory.
    return newInstance(dispatcherProvider.get(), contextProvider.get(), appDependenciesProvider.get());
  }

  public static VersionChangeLogger_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Context> contextProvider,
      Provider<AppDependenciesDataSource> appDependenciesProvider) {
    return new VersionChangeLogger_Factory(dispatcherProvider, contextProvider, appDependenciesProvider);
  }

  public static VersionChangeLogger newInstance(CoroutineDispatcher dispatcher, Context context,
      AppDependenciesDataSource appDependencies) {
    return new VersionChangeLogger(dispatcher, context, appDependencies);
  }
}
