/*
 * Renders a value picker for a unit label system in Compose. TwoColumnPicker asks the label system
 * for the label that fits the current values, then lays out a picker for range1, a second picker
 * when range2 is present, and a closing column with the unit text. Each SinglePicker puts its
 * range label above a ListNumberPicker and forwards changes to the callback for its column. The
 * previews show the blood pressure, height and weight systems starting from their initial values.
 */
package com.callefen.action.patientdata.ui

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.action.patientdata.model.CurrentValues
import com.callefen.action.patientdata.model.LabelSystem
import com.callefen.action.patientdata.model.Range
import com.callefen.action.patientdata.model.UnitLabelSystems
import com.callefen.common.ui.AppTheme
import com.callefen.translation.R
import timber.log.Timber

/**
 * Column (no scroll) that displays one or two number pickers
 * followed by the unit label.
 * @param values The initial values.
 * @param labels Label system used to pick the ranges and the unit label.
 * @param divider1 Separator between the two pickers
 * @param onValueChange1 triggered on the first picker value change
 * @param onValueChange2 triggered on the second picker value change
 */
@Composable
fun TwoColumnPicker(
    modifier: Modifier = Modifier,
    values: CurrentValues,
    labels: LabelSystem,
    divider1: (@Composable () -> Unit)? = null,
    onValueChange1: (index: Int) -> Unit,
    onValueChange2: (index: Int) -> Unit,
    dividersColor: Color = AppTheme.colors.primary
) {
    // The label is looked up from the current values, so which ranges appear, and whether there
    // are one or two, can change as the values change.
    val currentLabel = labels.labelFor(values)
    // This modifier goes on the outer Column and the caller's modifier goes on the inner Row, so
    // padding passed by the caller never removes the 20.dp rounded top corners or the full width.
    val defaultModifier = Modifier
        .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
        .fillMaxWidth()
    Column(
        modifier = defaultModifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = modifier.padding(start = 50.dp, end = 50.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With two ranges, each picker gets weight 0.33f and the two share the Row. With one
            // range, the single picker takes 33% of the Row's width instead.
            val pickerModifier = if (currentLabel.twoRanges()) {
                Modifier.weight(0.33f)
            } else Modifier.fillMaxWidth(0.33f)

            val range1 = currentLabel.range1
            val range2 = currentLabel.range2

            // first range
            SinglePicker(
                modifier = pickerModifier,
                currentValue = values.first,
                range = range1,
                dividersColor = dividersColor,
                onValueChange = { onValueChange1(it) }
            )

            // second range
            range2?.let { secondRange ->
                if (labels.labels.size == 1) {
                    // When range1 has a label, an empty-string text fills the label slot above the
                    // divider, so the divider sits level with the pickers rather than with their
                    // labels.
                    Column(horizontalAlignment = Alignment.Start) {
                        // A label of 0 means the range has no string resource, so no spacer is
                        // needed.
                        if (range1.label > 0)
                            RangeLabelText(id = R.string.empty_string)
                        divider1?.invoke()
                    }
                }
                // This picker shows values.second and reports its changes through onValueChange2.
                SinglePicker(
                    modifier = pickerModifier,
                    currentValue = values.second,
                    range = secondRange,
                    dividersColor = dividersColor,
                    onValueChange = { onValueChange2(it) }
                )
            }
            // last label
            Column(horizontalAlignment = Alignment.Start) {
                // This spacer works like the divider's, keeping the unit text on the same line as
                // the picker numbers.
                if (range1.label > 0)
                    RangeLabelText(id = R.string.empty_string)

                // The unit text comes from labels.label, not from currentLabel, so it stays the
                // same whichever range set is active.
                Text(
                    text = stringResource(id = labels.label.label),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.textBold24
                )
            }
        }
    }
}

@Composable
private fun SinglePicker(
    modifier: Modifier,
    currentValue: Int,
    range: Range,
    dividersColor: Color,
    onValueChange: (Int) -> Unit
) {
    // The caller's modifier carries the weight or width fraction chosen in TwoColumnPicker.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // A range whose label is 0 gets no text above its picker, and the case is only logged at
        // debug level.
        if (range.label > 0) {
            RangeLabelText(
                modifier = Modifier.fillMaxWidth(),
                id = range.label
            )
        } else Timber.d("range label NO LABEL")

        // currentValue is a value of range.range, and callbacks report values too.
        ListNumberPicker(
            modifier = Modifier.fillMaxWidth(),
            currentValue = currentValue,
            onValueChange = { onValueChange(it) },
            dividersColor = dividersColor,
            range = range.range
        )
    }
}

/*******************************************************************
 * 		P R E V I E W
 ******************************************************************/

@Preview(showBackground = true, fontScale = 1.4f)
@Composable
fun PreviewTwoColumn() {
    // The blood pressure preview uses "/" between its two pickers, while the height and weight
    // previews below use ".".
    TwoColumnPicker(
        modifier = Modifier.padding(vertical = 60.dp),
        values = UnitLabelSystems.bloodPressure.label.initial,
        labels = UnitLabelSystems.bloodPressure,
        divider1 = { Text("/") },
        onValueChange1 = {},
        onValueChange2 = {}
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewTwoColumnHeight() {
    TwoColumnPicker(
        modifier = Modifier.padding(vertical = 60.dp),
        values = UnitLabelSystems.height.labelMetric.initial,
        labels = UnitLabelSystems.height,
        divider1 = { Text(".") },
        onValueChange1 = {},
        onValueChange2 = {}
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewTwoColumnWeight() {
    TwoColumnPicker(
        modifier = Modifier.padding(vertical = 60.dp),
        values = UnitLabelSystems.weight.labelMetric.initial,
        labels = UnitLabelSystems.weight,
        divider1 = { Text(".") },
        onValueChange1 = {},
        onValueChange2 = {}
    )
}
