/*
 * Yields InhalerMedicationApi by handing a Retrofit to the module's provideMedicine method and
 * null-checking what comes back. The Retrofit is fetched from its provider on each get().
 */
package com.callefen.aoslib.di;

import com.callefen.aoslib.data.api.InhalerMedicationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InhalerApiModule_ProvideMedicineFactory implements Factory<InhalerMedicationApi> {
  /**
   * Supplied by the caller of create(), not built here; the same module serves every call.
   */
  private final InhalerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public InhalerApiModule_ProvideMedicineFactory(InhalerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InhalerMedicationApi get() {
    return provideMedicine(module, retrofitProvider.get());
  }

  public static InhalerApiModule_ProvideMedicineFactory create(InhalerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new InhalerApiModule_ProvideMedicineFactory(module, retrofitProvider);
  }

  public static InhalerMedicationApi provideMedicine(InhalerApiModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException when provideMedicine returns null, so a missing API fails at the
    // point of injection.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicine(retrofit));
  }
}
