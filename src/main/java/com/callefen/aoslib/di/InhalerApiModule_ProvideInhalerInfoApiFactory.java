/*
 * Supplies InhalerInfoApi by calling provideInhalerInfoApi on a held InhalerApiModule. The
 * Retrofit it passes in is pulled from its provider on each get(), and a null result is rejected.
 */
package com.callefen.aoslib.di;

import com.callefen.aoslib.data.api.InhalerInfoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InhalerApiModule_ProvideInhalerInfoApiFactory implements Factory<InhalerInfoApi> {
  /**
   * The module object is fixed at construction, so every get() calls the same module instance.
   */
  private final InhalerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public InhalerApiModule_ProvideInhalerInfoApiFactory(InhalerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InhalerInfoApi get() {
    return provideInhalerInfoApi(module, retrofitProvider.get());
  }

  public static InhalerApiModule_ProvideInhalerInfoApiFactory create(InhalerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new InhalerApiModule_ProvideInhalerInfoApiFactory(module, retrofitProvider);
  }

  public static InhalerInfoApi provideInhalerInfoApi(InhalerApiModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // consumers never receive a null API from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideInhalerInfoApi(retrofit));
  }
}
