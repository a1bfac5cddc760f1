package com.callefen.aria.feature.account

// No-op handler for a read-only field's value changes.
internal object IgnoreString : (String) -> Unit {
    /**
     * Discards every edit, so the field shows only the value it is given.
     */
    override fun invoke(string: String) = Unit
}
