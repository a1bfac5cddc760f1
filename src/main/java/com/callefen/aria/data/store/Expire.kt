/*
 * Models a token's remaining lifetime and whether it has passed half of it, which Never always
 * denies.
 */
package com.callefen.aria.data.store

import timber.log.Timber

sealed class Expire {
    abstract fun isMoreThanHalfwayToExpiring(): Boolean
    data class Time(val secondsRemaining: Long, val totalTime: Long) : Expire() {
        override fun isMoreThanHalfwayToExpiring(): Boolean {
            // Ratio of remaining to total seconds; e.g. 600 of 3600 gives 0.17, which is below
            // 0.5, so this returns true.
            val d = secondsRemaining.toDouble() / totalTime.toDouble()
            Timber.d("refreshToken percent time left $d")

            return d < 0.5
        }
    }
    object Never : Expire() {
        override fun isMoreThanHalfwayToExpiring(): Boolean = false
    }
    object Unknown : Expire() {
        /**
         * An unknown expiry is treated as already past halfway.
         */
        override fun isMoreThanHalfwayToExpiring(): Boolean = true
    }
}
