/*
 * Renders one number picker, centred at a third of the width, with a bold unit label to its right.
 * The label system resolves a label for the current values, and that label's first range bounds
 * the picker. Each change is logged and passed straight to onValueChange1.
 */
package com.callefen.action.patientdata.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.action.patientdata.model.CurrentValues
import com.callefen.action.patientdata.model.LabelSystem
import com.callefen.common.ui.AppTheme
import timber.log.Timber

@Composable
fun OneColumnPicker(
    modifier: Modifier = Modifier,
    values: CurrentValues,
    labels: LabelSystem,
    onValueChange1: (Int) -> Unit
) {
    // Only range1 of the resolved label is used, since this layout shows a single column.
    val label = labels.labelFor(values)
    ConstraintLayout(modifier
        .wrapContentHeight()
        .fillMaxWidth()) {
        val (picker, valueText) = createRefs()
        // label to the right of the picker

        Timber.d("render OneColumn value ${values.first}")
        // The picker is constrained only horizontally, and the text is anchored to its end edge.
        ListNumberPicker(modifier = Modifier
            .constrainAs(picker) {
                centerHorizontallyTo(parent)
            }
            .fillMaxWidth(0.33f),
            currentValue = values.first,
            onValueChange = { Timber.v("render label value change to $it");onValueChange1(it) },
            range = label.range1.range
        )
        SpaceDivider()
        // The text comes from labels.label, not from the label resolved for the current values.
        Text(text = stringResource(labels.label.label),
            modifier = Modifier.constrainAs(valueText) {
                centerVerticallyTo(parent)
                // The text sits 16dp after the picker's end, so it follows the picker if its width
                // changes.
                start.linkTo(picker.end, 16.dp)
            },
            style = AppTheme.typography.textBold24, textAlign = TextAlign.Center)
    }
}
