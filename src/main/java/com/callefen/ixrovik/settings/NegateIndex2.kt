/*
 * Negates an Int index; zero stays zero, and Int.MIN_VALUE overflows back to itself.
 */
package com.callefen.ixrovik.settings

internal object NegateIndex2 : (Int) -> Int {
    override fun invoke(index: Int): Int = -index
}
