/*
 * Renders a read-only region picker: a text field shows the region at the given index, and tapping
 * it opens a dropdown of every region. Choosing an entry updates the shown label, logs the choice
 * through AnalyticsHelper and reports the entry's position through onRegionSelected. With an empty
 * list no menu is drawn; the field instead carries a retry button that calls onReTryClick, and an
 * error message appears beneath it. Open/closed state is held locally, while the selection comes
 * from the caller's index.
 */
package com.callefen.aria.view.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.SecondaryButtonSmall
import com.callefen.common.ui.R
import com.callefen.common.ui.datadog.AnalyticsHelper

/**
 * index is not range-checked by callers here; a negative or too-large value just yields an empty
 * label.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RegionSpinner(
    listItems: List<String>,
    index: Int,
    onReTryClick: () -> Unit,
    onRegionSelected: (Int) -> Unit,
) {
    // Kept across recompositions and not reset when listItems changes, so the menu stays open if
    // it was open.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Toggles even when the list is empty, but no menu exists then, so the flag has no visible
        // effect.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
            modifier = Modifier
                .testTag("regionSpinner")
                .fillMaxWidth()
                .padding(start = 10.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
        ) {
            // Empty label when there are no regions or the index is out of range
            var selectedItem by remember(listItems, index) {
                // Recomputed whenever listItems or index change, so the shown label follows the
                // current list and selection.
                mutableStateOf(
                    if (listItems.isNotEmpty()) listItems.getOrElse(index) { "" } else "",
                )
            }

            // Read-only with a no-op onValueChange, so the text changes only through selectedItem.
            TextField(
                value = selectedItem,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                readOnly = true,
                textStyle = AppTheme.typography.textNormal18,
                trailingIcon = {
                    if (listItems.isNotEmpty()) {
                        // The arrow reflects the same expanded flag that the menu box toggles.
                        ExposedDropdownMenuDefaults.TrailingIcon(
                            expanded = expanded,
                        )
                    } else {
                        // Appears only when no regions are loaded, as the way to request the list
                        // again.
                        SecondaryButtonSmall(
                            onClick = { onReTryClick() },
                            contentColor = AppTheme.colors.colorRed,
                        ) {
                            Image(
                                modifier = Modifier
                                    .size(50.dp),
                                painter = painterResource(R.drawable.ic_retry),
                                contentDescription = null,
                                alpha = 0.5f,
                            )
                        }
                    }
                },
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = AppTheme.colors.colorDividerLine,
                    unfocusedIndicatorColor = AppTheme.colors.colorDividerLine,
                    disabledIndicatorColor = Color.Transparent,
                    placeholderColor = AppTheme.colors.colorDividerLine,
                ),
            )

            // Skipped for an empty list, leaving the retry button as the only action.
            if (listItems.isNotEmpty()) {
                ExposedDropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                ) {
                    // On click the label is set, the choice is logged, the caller is told, then
                    // the menu closes. The index comes from indexOf, which returns the first
                    // match, so with ["EU", "US", "EU"] picking the third item reports 0.
                    listItems.forEach { item ->
                        DropdownMenuItem(
                            onClick = {
                                selectedItem = item
                                AnalyticsHelper.select("region", selectedItem)
                                onRegionSelected(listItems.indexOf(selectedItem))
                                expanded = false
                            },
                        ) {
                            Text(text = item)
                        }
                    }
                }
            }
        }
        // Shown together with the retry button, since both depend on an empty list.
        if (listItems.isEmpty()) {
            Text(
                text = stringResource(R.string.failed_to_fetch_regions),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                color = AppTheme.colors.red,
                style = AppTheme.typography.textNormal12,
            )
        }
    }
}
