/*
 * Returns minus the index, so applying it twice gives back the original value.
 */
package com.callefen.ixrovik.settings

internal object NegateIndex3 : (Int) -> Int {
    override fun invoke(index: Int): Int = -index
}
