/*
 * Passes any Int index through as is, so applying it leaves positions unchanged.
 */
package com.callefen.ixrovik.settings

internal object KeepIndex4 : (Int) -> Int {
    override fun invoke(index: Int): Int = index
}
