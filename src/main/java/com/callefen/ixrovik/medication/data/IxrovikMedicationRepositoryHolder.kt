/*
 * Gives one shared repository, built with the default input holder.
 */
package com.callefen.ixrovik.medication.data

object IxrovikMedicationRepositoryHolder {
    val instance = IxrovikMedicationRepository()
}
