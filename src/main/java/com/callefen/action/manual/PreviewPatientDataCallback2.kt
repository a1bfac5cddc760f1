/*
 * A second PatientData callback that drops its argument without any side effect.
 */
package com.callefen.action.manual

import com.callefen.action.patientdata.model.PatientData

private object PreviewPatientDataCallback2 : (PatientData) -> Unit {
  override fun invoke(patientData: PatientData) { // no operation
  }
}
