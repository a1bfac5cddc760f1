/*
 * Enumerates the selectable standards, of which ATS_2019 is the only one.
 */
package com.callefen.sdk.analysis.knuvocomp.api.input

enum class Standard {
  ATS_2019
}
