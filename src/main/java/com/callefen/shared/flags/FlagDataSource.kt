/*
 * A named group of flags that can hand a persister to its persisted flags.
 */
package com.callefen.shared.flags

import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.persist.FlagPersister

interface FlagDataSource {
    val name: String

    fun getAllFlags(): List<Flag<out Any>>

    fun setPersister(persister: FlagPersister) {
        getAllFlags().forEach {
            // Transient flags, and any flag not returned by getAllFlags, are left unchanged.
            if (it.howStored == Flag.HowStored.Persisted) {
                it.persister = persister
            }
        }
    }
}
