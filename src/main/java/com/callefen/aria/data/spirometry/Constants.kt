/*
 * Holds the fixed limit of five trials for spirometry tests.
 */
package com.callefen.aria.data.spirometry

/**
 * Spirometry tests configuration.
 */
object Constants {
    object Spirometry {
        const val MAX_NO_OF_TRIALS:Int = 5
    }
}
