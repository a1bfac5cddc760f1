/*
 * Identity mapping from Int to Int that returns each index unchanged.
 */
package com.callefen.ixrovik.settings

internal object KeepIndex2 : (Int) -> Int {
    override fun invoke(index: Int): Int = index
}
