/*
 * Pairs a metric and an imperial Label and maps label ids and list indices to one of them. Index 0
 * is metric and index 1 is imperial, matching the order of labels.
 */
package com.callefen.action.patientdata.model

import com.callefen.translation.R

class DualLabelSystem(
    override val label: Label,
    val labelImperial: Label,
    private val betweenText: Int = R.string.dot
) : LabelSystem {

    val labelMetric: Label = label

    override fun betweenText(): Int = betweenText
    override val labels: List<Int> get() = listOf(labelMetric.label, labelImperial.label)

    /**
     * Any label id other than the metric one resolves to imperial, including unknown ids.
     */
    override fun labelFor(values: CurrentValues):Label {
        return when (labelMetric.label) {
            values.label -> labelMetric
            else -> labelImperial
        }
    }

    override fun labelOf(index:Int):Label {
        return when (index) {
            0 -> labelMetric
            else -> labelImperial
        }
    }

    override fun indexFor(values: CurrentValues): Int {
        return when (values.label) {
            labelMetric.label -> 0
            else -> 1
        }
    }

    /**
     * Values already on the metric label pass through unchanged, and all others are converted by
     * the metric Label.
     */
    fun convertToMetricIfNecessary(values: CurrentValues): CurrentValues {
        if (!isMetric(values.label)) {
            return labelMetric.convertToThis(values)
        }
        return values
    }

    fun convertToImperial(values: CurrentValues): CurrentValues {
        return labelImperial.convertToThis(values)
    }

    fun labelFor(isMetric: Boolean) =
        if (isMetric) labelMetric.label else labelImperial.label

    fun isMetric(label: Int)
    = labelMetric.label == label
}
