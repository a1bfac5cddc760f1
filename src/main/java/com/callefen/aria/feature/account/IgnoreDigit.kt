/*
 * A digit callback that discards every string it receives and leaves all state unchanged.
 */
package com.callefen.aria.feature.account

internal object IgnoreDigit : (String) -> Unit {
    override fun invoke(digit: String) {
        //Do nothing
    }
}
