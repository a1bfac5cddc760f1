/*
 * Creates UserActionReporter objects from a coroutine dispatcher, a UserActionDataSource and an
 * AosSetupCompleteBroadcast. create() keeps the three providers; get() resolves them in that order
 * and passes them to newInstance(), which calls the constructor.
 */
package com.callefen.aoslib.initializer;

import com.callefen.common.util.prefetch.UserActionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UserActionReporter_Factory implements Factory<UserActionReporter> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<UserActionDataSource> userActionDataSourceProvider;

  /**
   * AosInitializer_Factory also requests the same broadcast type, so both objects depend on it
   * through separate providers.
   */
  private final Provider<AosSetupCompleteBroadcast> aosSetupCompleteProvider;

  public UserActionReporter_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<UserActionDataSource> userActionDataSourceProvider,
      Provider<AosSetupCompleteBroadcast> aosSetupCompleteProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.userActionDataSourceProvider = userActionDataSourceProvider;
    this.aosSetupCompleteProvider = aosSetupCompleteProvider;
  }

  @Override
  public UserActionReporter get() {
    // Nothing is cached: every call asks each provider again and returns a new reporter.
    return newInstance(dispatcherProvider.get(), userActionDataSourceProvider.get(), aosSetupCompleteProvider.get());
  }

  public static UserActionReporter_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<UserActionDataSource> userActionDataSourceProvider,
      Provider<AosSetupCompleteBroadcast> aosSetupCompleteProvider) {
    return new UserActionReporter_Factory(dispatcherProvider, userActionDataSourceProvider, aosSetupCompleteProvider);
  }

  /**
   * Lets callers supply ready objects directly, in the dispatcher, data source, broadcast order
   * the constructor uses.
   */
  public static UserActionReporter newInstance(CoroutineDispatcher dispatcher,
      UserActionDataSource userActionDataSource, AosSetupCompleteBroadcast aosSetupCompleteBroadcast) {
    return new UserActionReporter(dispatcher, userActionDataSource, aosSetupCompleteBroadcast);
  }
}
