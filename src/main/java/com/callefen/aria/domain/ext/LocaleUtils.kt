/*
 * Returns the device's default language when the build's RES_CONFIGS contains it, otherwise "en".
 */
package com.callefen.aria.domain.ext

import com.callefen.aria.BuildConfig
import java.util.Locale

fun Locale.getSupportedLanguage(): String {
    val current = Locale.getDefault().language
    return if (BuildConfig.RES_CONFIGS.contains(current))
    current else "en"
}
