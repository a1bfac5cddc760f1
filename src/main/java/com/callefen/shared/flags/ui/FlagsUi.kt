/*
 * Renders a scrollable settings screen for the flags in a FlagDataSources, where Boolean flags can
 * be toggled and Int flags typed in. FlagsUi first gives each flag source a SharedPrefPersister
 * named after that source, then gathers all flags from all sources. For each flag it emits a
 * SettingRow, a MoreRow and a divider below the search bar. SettingRow picks its editor from the
 * runtime type of the flag's current value and writes edits straight back through the flag's value
 * setter.
 */
package com.callefen.shared.flags.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.callefen.shared.flags.FlagDataSources
import com.callefen.shared.flags.FlagsExample
import com.callefen.shared.flags.FlagsExampleGroup2
import com.callefen.shared.flags.model.Flag
import com.callefen.shared.flags.persist.SharedPrefPersister
import com.callefen.shared.theme.AppTheme

/**
 * The back button only calls onExit. The UiStateHolder is remembered, so the same instance
 * survives recomposition and is handed to the search bar.
 */
@Composable
fun FlagsUi(flags: FlagDataSources, onExit: () -> Unit = {}) {
    val uiStateHolder = remember { UiStateHolder() }
    val context = LocalContext.current
    // Persisters are attached in the composable body, so this loop runs on every recomposition,
    // and always before the flags are gathered below.
    for (flagSource in flags.flagSources) {
        flagSource.setPersister(SharedPrefPersister(context, flagSource.name))
    }
    // Flags are concatenated in source order, then in each source's own order: sources A (two
    // flags) and B (one flag) give A1, A2, B1. The list is rebuilt on each composition, not
    // remembered.
    val flagsInGroup = mutableListOf<Flag<out Any>>().apply {
        for (flagSource in flags.flagSources) {
            addAll(flagSource.getAllFlags())
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("") },
                navigationIcon = {
                    IconButton(onClick = { onExit() }) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                },
                backgroundColor = Color.White,
                elevation = 0.dp
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
            ) {
                SortGroupSearchBar(flags, uiStateHolder)
                // Each flag yields three siblings in order: its editor row, its MoreRow and a
                // separator; the fully qualified name selects this file's private Divider.
                for (flag in flagsInGroup) {
                    SettingRow(flag)
                    MoreRow(flag)
                    com.callefen.shared.flags.ui.Divider()
                }
            }
        }
    )
}

/**
 * Chooses the editor from the runtime type of flag.value: Boolean gives a checkbox, Int a numeric
 * field, and any other type a read-only label. The unchecked casts rest on those is-checks.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun SettingRow(flag: Flag<out Any>) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 16.dp, top = 4.dp, end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = flag.name,
                modifier = Modifier.padding(top = 24.dp, bottom = 24.dp, end = 8.dp),
                color = AppTheme.colors.neutral2.s700,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.h5.bold,
            )
            // The weighted spacer takes all leftover width, pushing the editor to the end of the
            // row.
            Spacer(modifier = Modifier.weight(1f))
            if (flag.value is Boolean) {
                val flagCasted = flag as Flag<Boolean>
                // The checkbox keeps its own remembered copy of the value, seeded from the flag on
                // first composition.
                val isChecked = remember { mutableStateOf(flagCasted.value) }
                Box {
                    // The flag is written first and the local state second, so the stored value
                    // and the drawn box agree after each tap.
                    Checkbox(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(24.dp),
                        checked = isChecked.value, onCheckedChange = {
                            flagCasted.value = it
                            isChecked.value = it
                        },
                        colors = CheckboxDefaults.colors(
                            checkedColor = AppTheme.colors.primary.s700,
                        ),
                    )
                }

            } else if (flag.value is Int) {
                // The field text starts from the flag value and is kept as remembered state, so
                // typing redraws the field; the flag is written when the text parses as a number.
                val flagCasted = flag as Flag<Int>
                val fieldText = remember { mutableStateOf("${flagCasted.value}") }
                // Typing -5 sets the flag to -5. Clearing the field or entering 1.5 leaves the
                // flag at its last whole number, even though the field shows the new text.
                EditText(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 24.dp, bottom = 0.dp)
                        .fillMaxWidth(),
                    editText = fieldText.value,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number
                    ),
                    onValueChange = {
                        fieldText.value = it
                        it.toIntOrNull()?.let { number -> flagCasted.value = number }
                    },
                )
            } else {
                // Any other type is shown through string interpolation, e.g. a String flag holding
                // on reads "value on".
                Box {
                    Text(
                        "value ${flag.value}",
                        modifier = Modifier.align(Alignment.Center)
                            .padding(24.dp)
                    )
                }
            }
        }
    }
}

/**
 * Stateless: it shows editText and reports each change through onValueChange, so the caller must
 * store the new text and pass it back or typing will not appear. The hint is drawn as the label,
 * and input stays on one line.
 */
@Composable
fun EditText(
    modifier: Modifier = Modifier,
    editText: String = "",
    hint: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onValueChange: (String) -> Unit,
) {
    val editTextStyle = AppTheme.typography.h3
    TextField(
        value = editText,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(text = hint, modifier = Modifier.padding(start = 0.dp)) },
        keyboardOptions = keyboardOptions,
        textStyle = editTextStyle,
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            textColor = AppTheme.colors.neutral2.s700,
            backgroundColor = Color.Transparent,
            cursorColor = AppTheme.colors.primary.s700,
            focusedIndicatorColor = AppTheme.colors.primary.s700,
            unfocusedIndicatorColor = AppTheme.colors.neutral2.s700,
            focusedLabelColor = AppTheme.colors.primary.s700,
            unfocusedLabelColor = AppTheme.colors.primary.s700,
        ),
    )
}

@Composable
private fun Divider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppTheme.colors.neutral2.s700)
    )
}

/**
 * Shows the screen with the two example flag groups; onExit keeps its empty default, so the back
 * button does nothing here.
 */
@Composable
fun PreviewFlags() {
    Column() {
        FlagsUi(FlagDataSources(listOf(FlagsExample, FlagsExampleGroup2)))
    }
}
