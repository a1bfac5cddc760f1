/*
 * Checks that switching the Datadog region repeatedly leaves exactly one DatadogTreeWithTime
 * planted in Timber. Settings is an in-memory LocalSettingsDataSource fixed to one region, and its
 * setters do nothing. The @After step uproots every tree and stops the Datadog instance, so no
 * tree or SDK instance carries into the next test.
 */
package com.callefen.aria.feature.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.data.store.LocalSettings
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.datadog.android.Datadog
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class DataDogLogsTest {
    private class Settings(region: String) : LocalSettingsDataSource {
        override val settings = LocalSettings.EMPTY.copy(selectedDatadogRegion = region)
        override val observeSettings = MutableStateFlow(settings)
        override fun set(key: String, value: String) = Unit
        override fun set(key: String, value: Int) = Unit
        override fun set(key: String, value: Boolean) = Unit
    }

    @After
    fun stop() {
        Timber.uprootAll()
        Datadog.stopInstance()
    }

    @Test
    fun eachRegionChangeLeavesOneLogTree() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val datadog = DataDogUtils(Settings("eu1"))
        datadog.initDatadog(context, listOf("app:aria"))
        datadog.initializeRegion(context, "us1")
        // The second switch repeats the same region, and the count must still be one.
        datadog.initializeRegion(context, "us1")
        assertEquals(1, Timber.forest().count { it is DatadogTreeWithTime })
    }
}
