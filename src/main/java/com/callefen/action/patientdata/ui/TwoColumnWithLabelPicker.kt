/*
 * Draws a row of number wheels inside a full-width column with rounded top corners. The wheels'
 * ranges come from the label that the LabelSystem picks for the current values. The row ends with
 * either a fixed unit caption or a third wheel for choosing among the labels. Nothing is stored
 * here, so each wheel reports through its callback and the caller must pass in new CurrentValues
 * for the change to show.
 */
package com.callefen.action.patientdata.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.callefen.action.patientdata.model.CurrentValues
import com.callefen.action.patientdata.model.LabelSystem
import com.callefen.action.patientdata.model.Range
import com.callefen.common.ui.AppTheme

@Composable
fun TwoColumnWithLabelPicker(
    modifier: Modifier = Modifier,
    values: CurrentValues,
    labels: LabelSystem,
    divider1: @Composable (() -> Unit)? = null,
    divider2: @Composable (() -> Unit)? = { Text(text = ":") },
    onValueChange1: (Int) -> Unit,
    onValueChange2: (Int) -> Unit,
    onUnitChange: (Int) -> Unit,
    dividersColor: Color = AppTheme.colors.primary
) {
    // The chosen label sets range1 and an optional range2, so a new unit can change how many
    // wheels are shown.
    val label = labels.labelFor(values)
    // These names share indices with labels.labels, so the unit wheel can turn a selected index
    // into its text.
    val labelNames = labels.labels.map { stringResource(id = it) }

    Column(
        modifier = Modifier.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier applies to this inner row, not to the outer clipped column.
        Row(
            modifier = modifier.padding(start = 50.dp, end = 50.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // With two ranges, each wheel gets an equal 0.33 weight share of the row. With one
            // range it takes a third of the available width instead. Both wheels reuse this same
            // modifier.
            val weight = if (label.twoRanges()) Modifier.weight(0.33f) else Modifier.fillMaxWidth(0.33f)
            Picker(modifier = weight, value = values.first, range = label.range1, dividersColor, onValueChange = onValueChange1)
            // The second wheel and divider1 are drawn only when the label has a range2.
            label.range2?.let { range ->
                if (labels.labels.size == 1) {
                    // With a single label, a RangeLabelText sits above divider1, the same way it
                    // sits above the unit caption below.
                    Column (
                        horizontalAlignment = Alignment.Start
                    ) {
                        RangeLabelText()
                        divider1?.invoke()
                    }
                } else {
                    divider1?.invoke()
                }
                Picker(modifier = weight, value = values.second, range = range, dividersColor, onValueChange = onValueChange2)
            }
            // divider2 defaults to a ":" text and is drawn even when there is only one wheel.
            // Passing null removes it.
            divider2?.invoke()
            // A single label leaves no unit to choose, so static bold text replaces the unit
            // wheel.
            if (labels.labels.size == 1) {
                Column (
                    horizontalAlignment = Alignment.Start
                ) {
                    RangeLabelText()
                    Text(
                        text = stringResource(id = labels.label.label),
                        style = AppTheme.typography.textBold24,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                // The wheel's value is the label index from indexFor, and onUnitChange receives
                // the newly selected index.
                NumberPicker(
                    modifier = if (label.twoRanges()) Modifier.weight(0.33f) else Modifier.fillMaxWidth(0.5f),
                    label = { labelNames[it] },
                    value = labels.indexFor(values),
                    onValueChange = onUnitChange,
                    dividersColor = dividersColor,
                    range = labels.range(),
                )
            }
        }
    }
}

@Composable
private fun Picker(
    modifier: Modifier,
    value: Int,
    range: Range,
    dividersColor: Color,
    onValueChange: (Int) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // A label of zero or less shows no caption above the wheel.
        if (range.label > 0) {
            val textModifier = Modifier.fillMaxWidth()
            RangeLabelText(textModifier, range.label)
        }
        // It fills the width set by the caller's modifier, so the weight given to Picker controls
        // the wheel's size.
        NumberPicker(
            modifier = Modifier.fillMaxWidth(),
            value = value,
            onValueChange = onValueChange,
            dividersColor = dividersColor,
            range = range.range
        )
    }
}
