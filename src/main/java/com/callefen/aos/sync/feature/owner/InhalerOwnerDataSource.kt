package com.callefen.aos.sync.feature.owner

interface InhalerOwnerDataSource {

    /**
     * Ids of the users that compete for exclusive use of the inhaler.
     */
    object InhalerOwner {
        const val BACKGROUND_SYNC = 0
        const val DEVICE_DETAILS = 1
        const val FIRMWARE_UPDATE = 2
    }

    /**
     * null means no user currently holds the inhaler.
     */
    val inhalerOwnerId: Int?

    /**
     * Acquire
     *
     * @param idToAcquire
     * @return boolean true if success false if failure
     */
    fun acquire(idToAcquire: Int): Boolean

    /**
     * Release
     *
     * @param idToRelease
     * @return boolean true if success false if failure
     */
    fun release(idToRelease: Int): Boolean
}
