/*
 * Spaces out retries. Each delayAndIncrementAttempts call suspends for a growing wait and counts
 * the attempt, reset restarts the sequence, and computeDelay gives the wait for any attempt
 * number.
 */
package com.callefen.chat.data

import kotlin.math.pow
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay

import timber.log.Timber

/**
 * The default jitter is drawn once per instance, as a whole number of seconds from 1 to 11, and is
 * added unscaled to every delay.
 */
class BackoffCalculator(
    private val initialDelayJitter: Duration = Random.nextInt(1, 12).seconds,
    private val initialDelay: Duration = 1.seconds,
    private val factor: Double = 2.0
) {
    var attempts = 0

    suspend fun delayAndIncrementAttempts() {
        // The first call never waits. Later calls use the count before it is incremented, so with
        // a 5s jitter the second call waits 5+1·2¹=7s and the third waits 9s.
        val wait = if (attempts == 0) 0.seconds else computeDelay()
        Timber.d("delay $wait before attempt $attempts")

        ++attempts

        delay(wait)
    }

    fun increment() {
        ++attempts
    }

    fun reset() {
        attempts = 0
    }

    fun computeDelay(attempt: Int = attempts): Duration =
        initialDelayJitter + initialDelay * factor.pow(attempt)

    override fun toString(): String =
        "initial=$initialDelay factor=$factor jitter=$initialDelayJitter 0:${computeDelay(0)} 1:${
            computeDelay(
                1
            )
        } 2:${computeDelay(2)} 3:${computeDelay(3)} 4:${computeDelay(4)} 5:${computeDelay(5)} 6:${
            computeDelay(
                6
            )
        } 7:${computeDelay(7)}"
}
