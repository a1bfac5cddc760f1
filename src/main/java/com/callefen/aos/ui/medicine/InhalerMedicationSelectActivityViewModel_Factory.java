/*
 * Dagger factory that builds InhalerMedicationSelectActivityViewModel from an
 * InhalerMedicationSelectInteractor. create() captures the interactor provider, and get() resolves
 * it and constructs the view model.
 */
package com.callefen.aos.ui.medicine;

import com.callefen.aos.ui.medicine.interactor.InhalerMedicationSelectInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InhalerMedicationSelectActivityViewModel_Factory implements Factory<InhalerMedicationSelectActivityViewModel> {
  private final Provider<InhalerMedicationSelectInteractor> medicationSelectInteractorProvider;

  public InhalerMedicationSelectActivityViewModel_Factory(
      Provider<InhalerMedicationSelectInteractor> medicationSelectInteractorProvider) {
    this.medicationSelectInteractorProvider = medicationSelectInteractorProvider;
  }

  @Override
  public InhalerMedicationSelectActivityViewModel get() {
    // The interactor is resolved on every call, so each view model receives whatever instance the
    // provider supplies at that moment.
    return newInstance(medicationSelectInteractorProvider.get());
  }

  public static InhalerMedicationSelectActivityViewModel_Factory create(
      Provider<InhalerMedicationSelectInteractor> medicationSelectInteractorProvider) {
    return new InhalerMedicationSelectActivityViewModel_Factory(medicationSelectInteractorProvider);
  }

  public static InhalerMedicationSelectActivityViewModel newInstance(
      InhalerMedicationSelectInteractor medicationSelectInteractor) {
    // Direct construction path for callers that already hold an interactor.
    return new InhalerMedicationSelectActivityViewModel(medicationSelectInteractor);
  }
}
