package com.callefen.translation

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslationRTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun checkedInIdsResolveToTheirResources() {
        assertEquals(0x7f12001d, R.string.about_intended_use_aria)
        assertEquals("about_intended_use_aria", context.resources.getResourceEntryName(R.string.about_intended_use_aria))
        assertEquals(listOf("FVC", "FEV1"), context.resources.getStringArray(R.array.spirometry_dashboard_card).toList())
        assertEquals("new_messages", context.resources.getResourceEntryName(R.plurals.new_messages))
    }
}
