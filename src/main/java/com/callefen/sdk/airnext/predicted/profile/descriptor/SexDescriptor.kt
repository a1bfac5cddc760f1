package com.callefen.sdk.airnext.predicted.profile.descriptor

/**
 * Helper enumeration that serializes the value into a string for config etc
 */
enum class SexDescriptor(val value: String) {
  FEMALE("female"),
  MALE("male");

  companion object {
    /**
     * Unknown ids fall back to MALE, so this never returns null.
     */
    fun getType(id: String): SexDescriptor? = values().firstOrNull { it.value == id } ?: MALE
  }
}
