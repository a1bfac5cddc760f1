/*
 * Negates its Int argument: -7 yields 7, and 0 yields 0.
 */
package com.callefen.ixrovik.settings

internal object NegateIndex4 : (Int) -> Int {
    override fun invoke(index: Int): Int = -index
}
