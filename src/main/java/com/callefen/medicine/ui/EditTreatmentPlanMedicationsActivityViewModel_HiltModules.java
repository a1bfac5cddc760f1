/*
 * Makes EditTreatmentPlanMedicationsActivityViewModel available to Hilt's view model factory in
 * two parts. BindsModule puts the view model into the @HiltViewModelMap map under a string key.
 * KeyModule adds that same key to the @HiltViewModelMap.KeySet set.
 */
package com.callefen.medicine.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditTreatmentPlanMedicationsActivityViewModel_HiltModules {
  /**
   * The outer class only groups the two modules and is never instantiated.
   */
  private EditTreatmentPlanMedicationsActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string from KeyModule.provide() must stay identical. Both are the fully
     * qualified class name of EditTreatmentPlanMedicationsActivityViewModel.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.medicine.ui.EditTreatmentPlanMedicationsActivityViewModel")
    public abstract ViewModel binds(EditTreatmentPlanMedicationsActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.medicine.ui.EditTreatmentPlanMedicationsActivityViewModel";
    }
  }
}
