/*
 * Pairs systolic and diastolic readings, both defaulting to zero when not given.
 */
package com.callefen.action.manual.model

data class ManualBloodPressure(val bpSystolic: Int = 0, val bpDiastolic: Int = 0)
