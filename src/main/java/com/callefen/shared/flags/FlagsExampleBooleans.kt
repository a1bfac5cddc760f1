/*
 * Sample boolean flag group in which one persisted flag logs its changes and is also read as a
 * plain Boolean through a FlagProperty delegate.
 */
package com.callefen.shared.flags

import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.model.FlagProperty
import com.callefen.shared.flags.persist.FlagPersister
import timber.log.Timber

object FlagsExampleBooleans : FlagDataSource {
    /**
     * The onValueChanged lambda logs each value it receives.
     */
    private val flagData = Flag(
        "oneFlag",
        Flag.HowStored.Persisted,
        true,
        "one flag that is persisted",
        onValueChanged = {
            Timber.d("flagData updated to $it")
        },
    )

    /**
     * Every read goes through FlagProperty, backed by flagData.
     */
    val flag: Boolean by FlagProperty(flagData)

    val flag2 = Flag(
        "twoFlag",
        Flag.HowStored.Persisted,
        false,
        "also persisted starts as false",
    )

    /**
     * Works the same as the interface default: only Persisted flags receive the persister.
     */
    override fun setPersister(persister: FlagPersister) {
        getAllFlags().forEach {
            if (it.howStored == Flag.HowStored.Persisted) {
                it.persister = persister
            }
        }
    }

    override val name = "Group3"

    /**
     * The delegated property is not listed here; flagData is listed in its place.
     */
    override fun getAllFlags(): List<Flag<out Any>> = listOf(
        flagData,
        flag2,
    )
}
