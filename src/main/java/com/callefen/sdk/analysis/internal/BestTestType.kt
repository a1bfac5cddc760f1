/*
 * Enum whose only two constants are FINAL and CALCULATED.
 */
package com.callefen.sdk.analysis.internal

enum class BestTestType {
  FINAL,
  CALCULATED
}
