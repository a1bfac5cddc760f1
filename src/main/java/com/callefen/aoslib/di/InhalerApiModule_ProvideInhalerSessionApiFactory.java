/*
 * Produces InhalerSessionApi through the held InhalerApiModule. get() fetches a Retrofit from its
 * provider and passes it to the module's provideInhalerSessionApi, and the result is checked for
 * null before it is returned.
 */
package com.callefen.aoslib.di;

import com.callefen.aoslib.data.api.InhalerSessionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InhalerApiModule_ProvideInhalerSessionApiFactory implements Factory<InhalerSessionApi> {
  private final InhalerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public InhalerApiModule_ProvideInhalerSessionApiFactory(InhalerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InhalerSessionApi get() {
    // A Retrofit is requested on every call, not once at construction.
    return provideInhalerSessionApi(module, retrofitProvider.get());
  }

  public static InhalerApiModule_ProvideInhalerSessionApiFactory create(InhalerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new InhalerApiModule_ProvideInhalerSessionApiFactory(module, retrofitProvider);
  }

  public static InhalerSessionApi provideInhalerSessionApi(InhalerApiModule instance,
      Retrofit retrofit) {
    // A null from the module method raises NullPointerException here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideInhalerSessionApi(retrofit));
  }
}
