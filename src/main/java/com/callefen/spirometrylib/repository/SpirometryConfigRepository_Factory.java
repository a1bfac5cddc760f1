/*
 * Creates SpirometryConfigRepository from a Context and an AppStartRepository, the latter from a
 * package outside spirometrylib. get() reads both providers on every call and passes them to
 * newInstance. The factory keeps no repository it has built, so whether instances are shared
 * depends on how the providers are scoped.
 */
package com.callefen.spirometrylib.repository;

import android.content.Context;

import com.callefen.start.appstart.AppStartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometryConfigRepository_Factory implements Factory<SpirometryConfigRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AppStartRepository> appStartProvider;

  public SpirometryConfigRepository_Factory(Provider<Context> contextProvider,
      Provider<AppStartRepository> appStartProvider) {
    this.contextProvider = contextProvider;
    this.appStartProvider = appStartProvider;
  }

  @Override
  public SpirometryConfigRepository get() {
    return newInstance(contextProvider.get(), appStartProvider.get());
  }

  public static SpirometryConfigRepository_Factory create(Provider<Context> contextProvider,
      Provider<AppStartRepository> appStartProvider) {
    return new SpirometryConfigRepository_Factory(contextProvider, appStartProvider);
  }

  public static SpirometryConfigRepository newInstance(Context context,
      AppStartRepository appStart) {
    // The arguments follow the constructor's order: the Context first, then the
    // AppStartRepository.
    return new SpirometryConfigRepository(context, appStart);
  }
}
