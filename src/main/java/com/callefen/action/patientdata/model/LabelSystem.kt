package com.callefen.action.patientdata.model

import com.callefen.translation.R

interface LabelSystem {
    val labels: List<Int>
    val label: Label // current label
    fun betweenText(): Int { return R.string.dot }

    fun indexFor(values: CurrentValues): Int  // index of label for these values
    fun labelFor(values: CurrentValues): Label // Label for these values
    fun labelOf(index: Int): Label  // Label for this index
    /**
     * The default covers two indices, 0 and 1.
     */
    fun range(): Iterable<Int> { return 0..1 }
}
