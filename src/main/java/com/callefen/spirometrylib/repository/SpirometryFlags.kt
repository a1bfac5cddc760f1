/*
 * Group "Spirometry" of two persisted debug flags, both false by default. Their descriptions say
 * one lowers the minimum session grade to F and the other limits a session to two to three tests.
 * Each public Boolean is read through a FlagProperty delegate that wraps the matching Flag.
 */
package com.callefen.spirometrylib.repository

import com.callefen.shared.flags.FlagDataSource
import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.model.FlagProperty
import com.callefen.shared.flags.persist.FlagPersister

object SpirometryFlags : FlagDataSource {
    override val name = "Spirometry"

    private val easySpirometryFlag = Flag(
        name = "Easy Spirometry",
        howStored = Flag.HowStored.Persisted,
        defaultValue = false,
        description = "change min session grading to F",
        {},
    )
    private val easySpirometryDelegate = FlagProperty(easySpirometryFlag)
    val easySpirometry by easySpirometryDelegate

    private val shortSpirometryFlag = Flag(
        name = "Short Spirometry",
        howStored = Flag.HowStored.Persisted,
        defaultValue = false,
        description = "Set minimum tests to 2 and maximum tests to 3",
        {},
    )
    private val shortSpirometryDelegate = FlagProperty(shortSpirometryFlag)
    val shortSpirometry by shortSpirometryDelegate

    override fun setPersister(persister: FlagPersister) {
        super.setPersister(persister)
    }

    /**
     * Only the flags in this list are returned, so a new flag must also be added here to be
     * exposed through this source.
     */
    override fun getAllFlags(): List<Flag<*>> {
        return listOf(
            easySpirometryFlag,
            shortSpirometryFlag,
        )
    }
}
