/*
 * The component that inject() in Hilt_EditTreatmentPlanMedicationsActivity casts to, to fill the
 * activity's fields.
 */
package com.callefen.medicine.ui;

public interface EditTreatmentPlanMedicationsActivity_GeneratedInjector {
  void injectEditTreatmentPlanMedicationsActivity(
      EditTreatmentPlanMedicationsActivity editTreatmentPlanMedicationsActivity);
}
