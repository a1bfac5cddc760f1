/*
 * Supplies LocalSettingsRepository objects through Dagger's Factory interface. The two providers
 * captured by create or the constructor are read in get(), and their values go to newInstance,
 * which passes them to the repository constructor with the dispatcher first and the preferences
 * second.
 */
package com.callefen.aria.data.store;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LocalSettingsRepository_Factory implements Factory<LocalSettingsRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LocalSettingsRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LocalSettingsRepository get() {
    // Reads dispatcherProvider before sharedPreferencesProvider, matching newInstance's parameter
    // order; every call yields a new repository.
    return newInstance(dispatcherProvider.get(), sharedPreferencesProvider.get());
  }

  public static LocalSettingsRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LocalSettingsRepository_Factory(dispatcherProvider, sharedPreferencesProvider);
  }

  /**
   * Static, so a caller that already holds both dependencies can build a repository without
   * wrapping them in providers.
   */
  public static LocalSettingsRepository newInstance(CoroutineDispatcher dispatcher,
      SharedPreferences sharedPreferences) {
    return new LocalSettingsRepository(dispatcher, sharedPreferences);
  }
}
