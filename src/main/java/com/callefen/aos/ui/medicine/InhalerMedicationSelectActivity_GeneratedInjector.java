/*
 * Declares the method a Hilt component implements to inject InhalerMedicationSelectActivity.
 */
package com.callefen.aos.ui.medicine;

public interface InhalerMedicationSelectActivity_GeneratedInjector {
  void injectInhalerMedicationSelectActivity(
      InhalerMedicationSelectActivity inhalerMedicationSelectActivity);
}
