package com.callefen.shared.flags.persist

/**
 * Saves and reads flag values by name; default fixes the value's type.
 */
interface FlagPersister {
    fun <T> save(name: String, value: T)
    fun <T> get(name: String, default: T): T
    fun <T> isSet(name: String, default: T): Boolean
}
