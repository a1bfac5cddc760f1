/*
 * Runs block when the flag is true; the returned FlagElse covers false.
 */
package com.callefen.shared.flags.model

fun Flag<Boolean>.ifSet(block: () -> Unit): FlagElse {
    if (value) {
        block()
    }
    return FlagElse(value)
}
