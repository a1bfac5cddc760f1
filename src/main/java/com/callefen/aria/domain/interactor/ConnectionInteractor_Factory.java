/*
 * Dagger factory for ConnectionInteractor, whose only dependency is a Context; get resolves the
 * provider and passes the result to newInstance.
 */
package com.callefen.aria.domain.interactor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionInteractor_Factory implements Factory<ConnectionInteractor> {
  private final Provider<Context> contextProvider;

  public ConnectionInteractor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionInteractor get() {
    // A new interactor is built on every call, because the factory caches nothing.
    return newInstance(contextProvider.get());
  }

  public static ConnectionInteractor_Factory create(Provider<Context> contextProvider) {
    return new ConnectionInteractor_Factory(contextProvider);
  }

  public static ConnectionInteractor newInstance(Context context) {
    return new ConnectionInteractor(context);
  }
}
