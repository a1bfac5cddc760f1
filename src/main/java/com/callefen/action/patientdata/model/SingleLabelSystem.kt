/*
 * Implements LabelSystem with one label: every lookup returns it, and the index is always 0.
 */
package com.callefen.action.patientdata.model

import com.callefen.translation.R

class SingleLabelSystem(
    override val label: Label,
    private val betweenText:Int = R.string.dot,
): LabelSystem {

    override val labels: List<Int>
        get() = listOf(label.label)

    override fun labelFor(values:CurrentValues): Label {
        return label
    }

    override fun labelOf(index: Int): Label {
        return label
    }

    override fun indexFor(values:CurrentValues): Int {
        return 0
    }

    /**
     * Returns the text id passed in, which is R.string.dot unless one is given.
     */
    override fun betweenText(): Int { return betweenText }
}
