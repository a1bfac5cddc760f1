/*
 * Identity function object: invoking it with 3 returns 3, and negatives stay as given.
 */
package com.callefen.ixrovik.settings

internal object KeepIndex3 : (Int) -> Int {
    override fun invoke(index: Int): Int = index
}
