/*
 * Delegates a string property to a settings data source. Reads go through the getter lambda and
 * writes go through the key.
 */
package com.callefen.aria.data.store

import com.callefen.aria.domain.source.LocalSettingsDataSource
import kotlin.reflect.KProperty

class SettingsProperty(private val localSettings: LocalSettingsDataSource,
                       val key: String, val getter: LocalSettings.() -> String) {

    /**
     * The key is used only for writes, so a read shows a write only if the getter picks the field
     * stored under that key.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): String = getter(localSettings.settings)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) = localSettings.set(key, value)
}
