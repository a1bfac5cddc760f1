package com.callefen.action.patientdata.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A [ListPicker] over values shown through [label]: starts at [value] and hands back the value of
 * the row picked.
 */
@Composable
fun <T> ListItemPicker(
    modifier: Modifier = Modifier,
    label: (T) -> String = { it.toString() },
    value: T,
    onValueChange: (T) -> Unit,
    dividersColor: Color,
    list: List<T>
) {
    val items = list.map(label)
    ListPicker(
        modifier = modifier,
        items = items,
        state = rememberPickerState(label(value)),
        startIndex = list.indexOf(value),
        dividerColor = dividersColor,
        onSelect = { item -> list.getOrNull(items.indexOf(item))?.let(onValueChange) }
    )
}
