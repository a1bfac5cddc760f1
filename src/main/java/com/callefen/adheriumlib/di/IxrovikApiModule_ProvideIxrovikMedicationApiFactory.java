/*
 * Supplies IxrovikMedicationApi by passing Retrofit to
 * IxrovikApiModule.provideIxrovikMedicationApi, the same pattern as the IxrovikApi factory but for
 * the medication interface. create() only stores the module and the Retrofit provider, and
 * Retrofit is first read when get() runs.
 */
package com.callefen.adheriumlib.di;

import com.callefen.ixrovik.api.IxrovikMedicationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each get() fetches Retrofit and asks the module for an IxrovikMedicationApi again; nothing is
 * cached here.
 */
public final class IxrovikApiModule_ProvideIxrovikMedicationApiFactory implements Factory<IxrovikMedicationApi> {
  private final IxrovikApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public IxrovikApiModule_ProvideIxrovikMedicationApiFactory(IxrovikApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IxrovikMedicationApi get() {
    return provideIxrovikMedicationApi(module, retrofitProvider.get());
  }

  public static IxrovikApiModule_ProvideIxrovikMedicationApiFactory create(
      IxrovikApiModule module, Provider<Retrofit> retrofitProvider) {
    return new IxrovikApiModule_ProvideIxrovikMedicationApiFactory(module, retrofitProvider);
  }

  public static IxrovikMedicationApi provideIxrovikMedicationApi(IxrovikApiModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing API fails
    // when it is injected and not at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideIxrovikMedicationApi(retrofit));
  }
}
