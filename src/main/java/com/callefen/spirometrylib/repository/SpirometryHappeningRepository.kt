package com.callefen.spirometrylib.repository

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Store value for when a test is currently happening.
 */
@Singleton
class SpirometryHappeningRepository @Inject constructor() {
    /**
     * This is a plain, unsynchronized flag that starts false and is shared through the singleton.
     */
    private var isSpirometryHappening: Boolean = false

    fun isSpirometryHappening() = isSpirometryHappening

    fun setSpirometryHappening(status: Boolean) {
        isSpirometryHappening = status
    }
}
