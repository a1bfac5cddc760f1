package com.callefen.aos.sync.feature.owner

import javax.inject.Inject

/**
 * Thin pass-through to the data source; the ownership rules live there.
 */
class InhalerOwnerInteractor @Inject constructor(
    private val inhalerOwnerDataSource: InhalerOwnerDataSource
) {

    val inhalerOwnerId: Int?
        get() = inhalerOwnerDataSource.inhalerOwnerId

    /**
     * Acquire
     *
     * @param inhalerOwnerId
     * @return boolean true if success false if failure
     */
    fun acquire(inhalerOwnerId: Int): Boolean {
        // false means the inhaler was not acquired, and the caller must not use it.
        return inhalerOwnerDataSource.acquire(inhalerOwnerId)
    }

    /**
     * Release
     *
     * @param inhalerOwnerId
     * @return boolean true if success false if failure
     */
    fun release(inhalerOwnerId: Int): Boolean {
        // false means this id did not hold the inhaler, so nothing changed.
        return inhalerOwnerDataSource.release(inhalerOwnerId)
    }
}
