/*
 * Holds the Android version string read from the aria_android_version JSON key.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class VersionEntity(@SerializedName("aria_android_version") val ariaAndroidVersion: String)
