/*
 * Two composables turn an integer range into a scrolling picker. NumberPicker hands the integers
 * to ListItemPicker, while ListNumberPicker works on label strings and converts between them and
 * Int values.
 */
package com.callefen.action.patientdata.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.AppTheme

/**
 * The range is materialized with toList, and value, label and the callback are passed through
 * unchanged.
 */
@Composable
fun NumberPicker(
    modifier: Modifier = Modifier,
    label: (Int) -> String = { it.toString() },
    value: Int,
    onValueChange: (Int) -> Unit,
    dividersColor: Color = AppTheme.colors.primary,
    range: Iterable<Int>
) = ListItemPicker(
    modifier = modifier,
    label = label,
    value = value,
    onValueChange = onValueChange,
    dividersColor = dividersColor,
    list = range.toList()
)

@Composable
 fun ListNumberPicker(
    modifier: Modifier = Modifier,
    label: (Int) -> String = { it.toString() },
    currentValue: Int,
    onValueChange: (Int) -> Unit,
    dividersColor: Color = AppTheme.colors.primary,
    range: Iterable<Int>
) {
    // The start index comes from indexOf on currentValue's decimal text, so with the default label
    // value 5 in 1..10 gives index 4, and a value not in the labels gives -1.
    val list = range.map { label(it) }
    // onSelect parses the chosen label with toInt, so labels must be plain decimal text for values
    // to round-trip.
    ListPicker(
        modifier = modifier,
        items = list,
        startIndex = list.indexOf(currentValue.toString()),
        state = rememberPickerState(
            currentValue.toString()
        ),
        visibleItemsCount = 3,
        textModifier = Modifier.padding(8.dp),
        textStyle = AppTheme.typography.textBold26,
        dividerColor = dividersColor,
        onSelect = { onValueChange(it.toInt()) }
    )
}
