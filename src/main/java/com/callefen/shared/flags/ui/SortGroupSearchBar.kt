/*
 * Shows a two-column bar with a search field on the left and a group label on the right, both
 * reading from and writing to the shared UiStateHolder. Each change replaces uiState.state with a
 * copy of the snapshot taken at composition, with only one field changed. The group label comes
 * from the sorted names of the flag sources, and tapping it advances the selected index.
 */
package com.callefen.shared.flags.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.shared.flags.FlagDataSources
import com.callefen.shared.flags.FlagsExample
import com.callefen.shared.flags.FlagsExampleGroup2
import com.callefen.shared.theme.AppTheme

@Composable fun SortGroupSearchBar(flagSources: FlagDataSources, uiState: UiStateHolder) {
// Both handlers copy this snapshot, so each write relies on recomposition having refreshed it.
val _state = uiState.state

	Row(modifier = Modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
		// Sorting ties each index to a fixed name whatever order the sources are listed in.
		val groups = flagSources.flagSources.map { it.name }.sorted()

		Column(modifier = Modifier.wrapContentHeight().weight(0.5f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			Text("search")
			Divider()
			EditText(Modifier.padding(start = 0.dp, top = 0.dp, end = 24.dp, bottom = 0.dp),
				_state.searchString,
				keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text)) {
				uiState.state = _state.copy(searchString = it)
			}
		}
		Spacer(Modifier.padding(2.dp))

		Column(modifier = Modifier.wrapContentHeight().weight(0.5f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			Text("group")
			Divider()
				// getOrNull gives null past the last group, so with two groups the indices 0 and 1
				// show names and 2 shows "all".
				Text(groups.getOrNull(_state.groupSelectedIndex) ?: "all", modifier = Modifier.clickable {
					uiState.state = _state.copy(groupSelectedIndex = _state.groupSelectedIndex + 1) })
		}
	}
}

/**
 * A ColumnScope extension, so it can only be used inside a Column.
 */
@Composable private fun ColumnScope.Divider() {
	Box(modifier = Modifier.width(100.dp).height(1.dp).background(AppTheme.colors.neutral2.s700))
}

/**
 * Two example sources give the preview two groups to step through.
 */
@Preview @Composable private fun PreviewBar() {
	Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
		SortGroupSearchBar(FlagDataSources(listOf(FlagsExample, FlagsExampleGroup2)), uiState = UiStateHolder(UiState()))
	}
}
