/*
 * Maps an Int index to its arithmetic negation, so 4 becomes -4.
 */
package com.callefen.ixrovik.settings

// Negation operations
internal object NegateIndex1 : (Int) -> Int {
    override fun invoke(index: Int): Int = -index
}
