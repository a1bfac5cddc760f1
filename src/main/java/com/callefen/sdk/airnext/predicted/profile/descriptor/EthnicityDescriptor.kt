package com.callefen.sdk.airnext.predicted.profile.descriptor

/**
 * Helper enumeration for Patient & Predicted that serializes the value into a string for config etc
 */
enum class EthnicityDescriptor(val value: String) {
  CAUCASIAN("ethnicity_caucasian"),
  SOUTHEASTASIAN("ethnicity_south_east_asian"),
  NORTHEASTASIAN("ethnicity_north_east_asian"),
  AFROAMERICAN("ethnicity_african_american"),
  MEXICAN_AMERICAN("ethnicity_mexican_american"),
  OTHER("ethnicity_other"),
  UNSPECIFIED("ethnicity_unspecified");

  companion object {
    /**
     * Unknown ids fall back to OTHER, so this never returns null despite the nullable type.
     */
    fun getType(id: String): EthnicityDescriptor? =
      values().firstOrNull { it.value == id } ?: OTHER
  }
}
