package com.callefen.ixrovik.settings

// Keep operations ie just pass index through
internal object KeepIndex1 : (Int) -> Int {
    /**
     * Every Int, including zero and negatives, is returned unchanged.
     */
    override fun invoke(index: Int): Int = index
}
