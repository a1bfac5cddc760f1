package com.callefen.shared.flags

import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.persist.FlagPersister

interface FlagDataSource {
    fun getName(): String

    fun getAllFlags(): List<Flag<out Any>>

    /**
     * Only Persisted flags get the persister. Transient flags keep their current storage.
     */
    fun setPersister(persister: FlagPersister) {
        getAllFlags().forEach {
            if (it.stored == Flag.HowStored.Persisted) {
                it.setPersister(persister)
            }
        }
    }
}
