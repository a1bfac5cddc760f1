/*
 * Supplies IxrovikApi to Dagger by passing a Retrofit instance to
 * IxrovikApiModule.provideIxrovikApi. The same module object is kept for the factory's life and
 * used by every call. Callers can skip the factory through the static provideIxrovikApi, where
 * checkNotNullFromProvides turns a null from the module into an exception instead of passing it
 * on.
 */
package com.callefen.adheriumlib.di;

import com.callefen.ixrovik.api.IxrovikApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each get() fetches Retrofit and asks the module for an IxrovikApi again; nothing is cached
 * here.
 */
public final class IxrovikApiModule_ProvideIxrovikApiFactory implements Factory<IxrovikApi> {
  private final IxrovikApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public IxrovikApiModule_ProvideIxrovikApiFactory(IxrovikApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IxrovikApi get() {
    return provideIxrovikApi(module, retrofitProvider.get());
  }

  public static IxrovikApiModule_ProvideIxrovikApiFactory create(IxrovikApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new IxrovikApiModule_ProvideIxrovikApiFactory(module, retrofitProvider);
  }

  public static IxrovikApi provideIxrovikApi(IxrovikApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideIxrovikApi(retrofit));
  }
}
