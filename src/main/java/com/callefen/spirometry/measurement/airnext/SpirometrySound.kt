/*
 * Maps each spirometry test event to a raw audio resource id, as a fixed set of singleton objects
 * that can be listed together at runtime.
 */
package com.callefen.spirometry.measurement.airnext

import com.callefen.spirometry.measurement.R

sealed class SpirometrySound(val resource: Int) {

    object CompletedInhale : SpirometrySound(R.raw.spiro_ready_to_start)

    object CompletedTidal : SpirometrySound(R.raw.generic_complete)

    object CompletedExhale : SpirometrySound(R.raw.spiro_ready_to_start)

    object CompletedExhaleAfterTimeout : SpirometrySound(R.raw.spiro_timeout_at_15s)

    object Complete : SpirometrySound(R.raw.spiro_complete)

    /**
     * 0 is never a valid Android resource id, so this object carries no sound.
     */
    object NoSound : SpirometrySound(0)

    /**
     * Gives the object's simple class name, such as CompletedExhale, instead of the default name
     * with a hash.
     */
    override fun toString(): String = this::class.java.simpleName

    companion object {
        // Object instances of all sealed subclasses, collected through reflection
        val values: List<SpirometrySound> by lazy {
            SpirometrySound::class.sealedSubclasses
                .mapNotNull { it.objectInstance }
        }
    }
}
