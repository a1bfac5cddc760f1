/*
 * Wraps ListItemPicker as a composable: the iterable range is turned into a list, labels default
 * to plain numbers, and dividers default to the theme primary color.
 */
package com.callefen.shared.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.chargemap.compose.numberpicker.ListItemPicker
import com.callefen.shared.theme.AppTheme

@Composable
fun ComposeNumberPicker(
    modifier: Modifier = Modifier,
    label: (Int) -> String = { it.toString() },
    value: Int,
    onValueChange: (Int) -> Unit,
    dividersColor: Color = AppTheme.colors.primary.s700,
    range: Iterable<Int>
) = ListItemPicker(
    modifier = modifier,
    value = value,
    onValueChange = onValueChange,
    dividersColor = dividersColor,
    list = range.toList(),
    label = label
)
