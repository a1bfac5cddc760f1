/*
 * Runs the orElse block only when the captured value was false.
 */
package com.callefen.shared.flags.model

class FlagElse(private val current: Boolean) {
    fun orElse(block: () -> Unit) {
        if (!current) {
            block()
        }
    }
}
