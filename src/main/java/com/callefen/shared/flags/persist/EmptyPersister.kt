/*
 * Keeps nothing: isSet is always false, get returns the default and save discards.
 */
package com.callefen.shared.flags.persist

class EmptyPersister : FlagPersister {
    override fun <T> get(name: String, default: T): T {
        return default
    }

    override fun <T> isSet(name: String, default: T): Boolean {
        return false
    }

    override fun <T> save(name: String, value: T) {
    }

}
