/*
 * Publishes an observable snapshot of settings kept in SharedPreferences. Each set call writes
 * through PreferenceHelper and then schedules a rebuild of the whole LocalSettings on the IO
 * dispatcher, which is emitted into a StateFlow. A mutex lets only one rebuild read and emit at a
 * time. Because rebuilds run asynchronously, readers see EMPTY until the load started at
 * construction completes, and a read right after a set may still show the earlier values.
 */
package com.callefen.aria.data.store

import android.content.SharedPreferences
import com.callefen.aria.data.ext.PreferenceHelper
import com.callefen.aria.data.units.AppUnits
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class LocalSettingsRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    @Named("Local") private val sharedPreferences: SharedPreferences
) : LocalSettingsDataSource {

    /**
     * Returns the latest published snapshot without waiting for any pending rebuild.
     */
    override val settings: LocalSettings
        get() = observeSettings.value

    /**
     * Nothing in this class cancels this scope, so it lasts as long as the singleton.
     */
    private val backgroundScope = CoroutineScope(dispatcher)
    private val emitMutex = Mutex()

    private val publishSettings = MutableStateFlow(LocalSettings.EMPTY)
    override val observeSettings: StateFlow<LocalSettings> = publishSettings


    init {
        emit()
    }

    override fun set(key: String, value: Boolean) {
        PreferenceHelper.set(sharedPreferences, key, value)
        emit()
    }

    override fun set(key: String, value: String) {
        PreferenceHelper.set(sharedPreferences, key, value)
        emit()
    }

    override fun set(key: String, value: Int) {
        PreferenceHelper.set(sharedPreferences, key, value)
        emit()
    }

    /**
     * Each call launches its own coroutine, and makeSettings reads every key at the moment it
     * runs, so later rebuilds pick up all writes made before them. StateFlow skips values equal to
     * the current one, so an unchanged data class snapshot doesn't notify collectors again.
     */
    private fun emit() {
        backgroundScope.launch {
            emitMutex.withLock {
                publishSettings.emit(makeSettings())
            }
        }
    }

    // Reads a stored value by its type; missing strings come back as null
    private inline fun <reified T : Any> SharedPreferences.read(key: String): T? =
        when (T::class) {
            // Missing Int, Float, Long and Boolean keys come back as -1, -1.0f, -1L and false
            // rather than null, so the null fallback in the get overloads only applies to strings.
            String::class -> getString(key, null) as T?
            Int::class -> getInt(key, -1) as T?
            Boolean::class -> getBoolean(key, false) as T?
            Float::class -> getFloat(key, -1.0f) as T?
            Long::class -> getLong(key, -1L) as T?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }

    private fun SharedPreferences.get(key: String, defaultValue: Boolean): Boolean =
        read<Boolean>(key) ?: defaultValue

    private fun SharedPreferences.get(key: String, defaultValue: String): String =
        read<String>(key) ?: defaultValue

    private fun SharedPreferences.get(key: String, defaultValue: Int): Int =
        read<Int>(key) ?: defaultValue

    /**
     * Arguments are positional and must follow LocalSettings' constructor order. Units fall back
     * to AppUnits.DEFAULT, and every other missing key falls back to an empty string.
     */
    private fun makeSettings() = LocalSettings(
        sharedPreferences.get("STORE_KEY_GEO_HASH", ""),
        sharedPreferences.get("STORE_KEY_PREFERRED_EMAIL", ""),
        sharedPreferences.get("STORE_KEY_PREFERRED_UNITS", AppUnits.DEFAULT),
        sharedPreferences.get("CURRENT_SELECTED_COUNTRY", ""),
        sharedPreferences.get("CURRENT_SELECTED_REGION", ""),
        sharedPreferences.get("CURRENT_SELECTED_REGION_ID", ""),
        sharedPreferences.get("CURRENT_SELECTED_DATADOG_REGION", ""),
        sharedPreferences.get("BASE_API_URL", ""),
        sharedPreferences.get("BASE_ARIA_URL", ""),
        sharedPreferences.get("BASE_CONSENT_URL", ""),
        sharedPreferences.get("GATEWAY_URL", ""),
    )
}
