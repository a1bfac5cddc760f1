package com.callefen.aos.sync.feature.owner

import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * This is how each user of an inhaler can arbitrate through centralized resource
 *
 * Keep in mind there is one instance of this (singleton) and from here
 * you can communicate across user classes
 *
 * implements InhalerOwnerDataSource
 */
@Singleton
class InhalerOwnerRepository @Inject constructor() : InhalerOwnerDataSource {
    /**
     * Get inhaler owner id
     *
     * @return int id for who "owns" the inhaler
     */
    override var inhalerOwnerId: Int? = null


    /**
     * Acquire
     *
     * @param idToAcquire
     * @return boolean true if success false if failure
     */
    override fun acquire(idToAcquire: Int): Boolean {
        // Succeeds only when nobody owns the inhaler; acquiring again with the id that already
        // holds it also fails.
        val set: Boolean = setToIf(idToAcquire, null)
        // The logged owner is read outside the lock, so it may already differ from the value
        // setToIf saw.
        if (set) Timber.d("acquire: Success ($inhalerOwnerId)") else {
            Timber.d("acquire: Failure tried to acquire ($idToAcquire) but have ($inhalerOwnerId)")
        }

        return set
    }

    /**
     * Release
     *
     * @param idToRelease
     * @return boolean true if success false if failure
     */
    override fun release(idToRelease: Int): Boolean {
        // Succeeds only for the current owner; releasing when free or when another id holds it
        // returns false.
        val set: Boolean = setToIf(null, idToRelease)
        if (set) Timber.d("release: Success ($inhalerOwnerId)") else {
            Timber.d("release: Failure tried to release ($idToRelease) but have ($inhalerOwnerId)")
        }

        return set
    }

    /**
     * Compare-and-set that replaces the owner with setTo only if it currently equals test. With
     * owner null, setToIf(2, null) sets 2; a following setToIf(1, null) fails.
     */
    private fun setToIf(setTo: Int?, test: Int?): Boolean {
        // Check and write share one lock so two acquirers cannot both see null and both succeed.
        synchronized(this) {
            if (inhalerOwnerId == test) {
                inhalerOwnerId = setTo
                return true
            }
        }
        return false
    }
}
