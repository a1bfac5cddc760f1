/*
 * Wraps the platform NumberPicker view for Compose in two forms: one picks an integer from a
 * range, the other picks one of a list of string labels. Both build the view once with a themed
 * context, then on each recomposition the update block re-applies the bounds, the current value
 * and a fresh change listener, so the view follows the latest arguments.
 */
package com.callefen.spirometry.measurement.utils.ui

import android.view.ContextThemeWrapper
import android.widget.NumberPicker
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.callefen.spirometry.measurement.R

@Composable
fun NumberPicker(
    value: Int,
    range: IntRange,
    modifier: Modifier = Modifier,
    onValueChanged: (Int) -> Unit = {}
) {
    AndroidView(
        factory = {
            NumberPicker(
                ContextThemeWrapper(it, R.style.NumberPicker)
            )
        },
        modifier = modifier,
        update = { picker ->
            val v = if (value < range.first) range.first else value
            val min = range.first
            val max = range.last
            val listener: (Int) -> Unit = onValueChanged
            picker.apply {
                // A value below the range is raised to its start, e.g. value 3 with range 5..10
                // shows 5.
                minValue = min
                maxValue = max
                this.value = v
                // The listener is replaced on every update, so changes reach the callback from the
                // latest recomposition.
                setOnValueChangedListener { _, _, newVal -> listener(newVal) }
            }
        }
    )
}

@Composable
fun NumberPicker(
    value: String,
    displayOptions: Array<String>,
    modifier: Modifier = Modifier,
    onValueChanged: (String) -> Unit = {}
) {
    AndroidView(
        factory = {
            NumberPicker(
                ContextThemeWrapper(it, R.style.NumberPicker)
            )
        },
        modifier = modifier,
        update = { picker ->
            val index = displayOptions.indexOf(value).let { if (it < 0) 0 else it }
            val options = displayOptions
            val listener: (String) -> Unit = onValueChanged
            picker.apply {
                // Labels are cleared first so the old label array is not used with the new range
                // while the bounds change, and the new labels are set only after the bounds match
                // them.
                displayedValues = null
                minValue = 0
                maxValue = options.size - 1
                displayedValues = options
                // A value not found in the list falls back to index 0, e.g. "c" with ["a", "b"]
                // selects "a".
                this.value = index
                // The picker reports an index, which is mapped back to its label.
                setOnValueChangedListener { _, _, newVal -> listener(options[newVal]) }
            }
        }
    )
}
