/*
 * Supplies MedicationApi instances to the Dagger graph by taking a Retrofit from its provider and
 * passing it to MedicineModule.INSTANCE.provideDrugApi.
 */
package com.callefen.medicine.di;

import com.callefen.medicine.repository.MedicationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MedicineModule_ProvideDrugApiFactory implements Factory<MedicationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public MedicineModule_ProvideDrugApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MedicationApi get() {
    // Resolves the Retrofit provider and calls provideDrugApi again on every get.
    return provideDrugApi(retrofitProvider.get());
  }

  public static MedicineModule_ProvideDrugApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new MedicineModule_ProvideDrugApiFactory(retrofitProvider);
  }

  public static MedicationApi provideDrugApi(Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(MedicineModule.INSTANCE.provideDrugApi(retrofit));
  }
}
