/*
 * Builds AuthenticationInterceptor objects from an AuthStore that is pulled out of a Provider at
 * call time. create wraps the provider in a new factory; get asks that provider for a store and
 * passes it to newInstance, which calls the constructor directly.
 */
package com.callefen.question.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationInterceptor_Factory implements Factory<AuthenticationInterceptor> {
  private final Provider<AuthStore> authenticationStoreProvider;

  public AuthenticationInterceptor_Factory(Provider<AuthStore> authenticationStoreProvider) {
    this.authenticationStoreProvider = authenticationStoreProvider;
  }

  @Override
  public AuthenticationInterceptor get() {
    // A store is requested on every get, so whether interceptors share one store depends on how
    // the provider supplies it.
    return newInstance(authenticationStoreProvider.get());
  }

  public static AuthenticationInterceptor_Factory create(Provider<AuthStore> authenticationStoreProvider) {
    return new AuthenticationInterceptor_Factory(authenticationStoreProvider);
  }

  public static AuthenticationInterceptor newInstance(AuthStore authenticationStore) {
    return new AuthenticationInterceptor(authenticationStore);
  }
}
