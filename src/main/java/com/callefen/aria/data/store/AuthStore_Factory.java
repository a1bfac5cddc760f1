/*
 * Builds AuthStore objects for Dagger's Factory interface: get() reads a SharedPreferences value
 * from the stored provider and passes it to newInstance, which calls the AuthStore constructor.
 */
package com.callefen.aria.data.store;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthStore_Factory implements Factory<AuthStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AuthStore_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AuthStore get() {
    // Each call constructs a new AuthStore; only the SharedPreferences provider decides whether
    // that dependency is shared between instances.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static AuthStore_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AuthStore_Factory(sharedPreferencesProvider);
  }

  public static AuthStore newInstance(SharedPreferences sharedPreferences) {
    return new AuthStore(sharedPreferences);
  }
}
