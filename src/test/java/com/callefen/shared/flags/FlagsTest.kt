/*
 * Checks flag storage. A Flag holds a value with a default, reports changes through onValueChanged
 * and its flow, and refuses changes when hidden. When persisted, it reads and writes its value
 * through a persister. The SharedPreferences and DataStore persisters are driven both through
 * flags and directly.
 */
package com.callefen.shared.flags

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.model.FlagCannotBeChangedException
import com.callefen.shared.flags.persist.DataStorePersister
import com.callefen.shared.flags.persist.SharedPrefPersister
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlagsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun sourcePersisterRestoresAndStoresOnlyPersistedFlags() {
        val prefs = context.getSharedPreferences(FlagsExampleGroup2.name, Context.MODE_PRIVATE)
        // commit writes synchronously, so the value is present when setPersister restores the
        // group.
        prefs.edit().putString("nameFlag2", "stored").commit()

        FlagsExampleGroup2.setPersister(SharedPrefPersister(context, FlagsExampleGroup2.name))
        // Setting the persister loads the stored value into the persisted flag at once.
        assertEquals("stored", FlagsExampleGroup2.name2.value)

        FlagsExampleGroup2.name2.value = "changed"
        // name3 is expected to be transient: its change is not written to the preferences.
        FlagsExampleGroup2.name3.value = "transient"
        assertEquals("changed", prefs.getString("nameFlag2", null))
        assertFalse(prefs.contains("nameFlag3"))
    }

    @Test
    fun transientFlagStartsAtDefaultAndReportsChanges() {
        val seen = mutableListOf<Int>()
        val flag = Flag("count", defaultValue = 10, onValueChanged = { seen += it })
        // Invoking the flag returns its value.
        assertEquals(10, flag())

        flag.value = 11
        assertEquals(11, flag.value)
        assertEquals(listOf(11), seen)
        // The flow's first value is the current one, 11.
        assertEquals(11, runBlocking { flag.flow.first() })
    }

    @Test
    fun hiddenFlagCannotBeChanged() {
        val seen = mutableListOf<Boolean>()
        val flag = Flag("hidden", Flag.HowStored.Hidden, false, onValueChanged = { seen += it })

        // A hidden flag throws on set, and it neither changes nor reports.
        assertThrows(FlagCannotBeChangedException::class.java) { flag.value = true }
        assertEquals(false, flag.value)
        assertTrue(seen.isEmpty())
    }

    @Test
    fun dataStorePersisterRoundTripsByType() {
        val persister = DataStorePersister(context, "flags_test")
        // Before any save, isSet is false and get returns the default it was given.
        assertFalse(persister.isSet("level", 0))
        assertEquals(5, persister.get("level", 5))

        val first = Flag("level", Flag.HowStored.Persisted, 1)
        first.persister = persister
        first.value = 7

        assertTrue(persister.isSet("level", 0))
        // A second flag with the same key reads 7 from the persister instead of its default of 1.
        val restored = Flag("level", Flag.HowStored.Persisted, 1)
        restored.persister = persister
        assertEquals(7, restored.value)
        // A list is not a type this persister stores, so save throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { persister.save("list", listOf(1)) }
    }
}
