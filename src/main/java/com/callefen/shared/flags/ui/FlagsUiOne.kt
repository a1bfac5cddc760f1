/*
 * Renders a screen listing flags: a Scaffold with a plain top bar titled with name, over a
 * vertically scrollable column. For each flag in flagList order, SettingRow draws its name and,
 * for Boolean flags, a checkbox that writes the toggled value back into the flag. MoreRow, an 8 dp
 * spacer and a 1 dp Divider follow each flag. The checkbox keeps its own remembered state
 * alongside the flag, and both are updated together on each click. The preview feeds
 * FlagsExampleBooleans.getAllFlags() into the screen.
 */
package com.callefen.shared.flags.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.shared.flags.FlagsExampleBooleans
import com.callefen.shared.flags.model.Flag
import com.callefen.shared.theme.AppTheme

@Composable
fun FlagsUiOne(
    flagList: List<Flag<*>>,
    name: String = "Flags",
    onExit: () -> Unit = {},
) {
    // The scaffold's padding value is applied to the column so content starts below the top bar;
    // the navigation IconButton has no content, so it draws nothing but still calls onExit when
    // tapped.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    androidx.compose.material.Text(name)
                },
                navigationIcon = {
                    IconButton(
                        onClick = onExit
                    ) {
                    }
                },
                backgroundColor = Color.White,
                elevation = 0.dp
            )
        }, content = {
            Column(
                modifier = Modifier
                    .fillMaxSize().padding(it).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each flag yields the same four items in this fixed order; an empty list leaves
                // only the top bar over an empty column.
                flagList.forEach {
                    SettingRow(flag = it)
                    MoreRow(flag = it)
                    Spacer(modifier = Modifier.height(8.dp))
                    Divider()
                }
            }
        }
    )
}


@Composable
private fun SettingRow(flag: Flag<*>) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = 16.dp,
                    end = 8.dp,
                    top = 4.dp,
                    bottom = 0.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 24 dp top and bottom padding on the name sets the row's height; softWrap false
            // with maxLines 1 cuts a long name with an ellipsis instead of wrapping it.
            Text(
                text = flag.name,
                modifier = Modifier.padding(
                    start = 0.dp,
                    end = 0.dp,
                    top = 24.dp,
                    bottom = 24.dp
                ),
                color = AppTheme.colors.neutral2.s700,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = AppTheme.typography.h5.bold
            )
            // The weighted spacer takes all remaining width, pushing the checkbox to the end edge
            // of the row.
            Spacer(
                modifier = Modifier.weight(1f)
            )


            // A null value also fails the is-Boolean check, so such a flag, like any non-Boolean
            // one, shows only its name.
            if (flag.value !is Boolean) {

            } else {
                val bFlag = flag as Flag<Boolean>
                // Created once for this position in the composition from the flag's value at that
                // moment; Compose observes this state, so changing it redraws the checkbox.
                val state = remember { mutableStateOf(flag.value) }
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // On a click the new value goes to the flag first and then to the local state,
                    // keeping the two equal; for example, an unchecked box set to true stores true
                    // in both.
                    Checkbox(
                        checked = state.value as Boolean,
                        onCheckedChange = {
                            bFlag.value = it
                            state.value = it
                        },
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(12.dp),
                        colors = CheckboxDefaults.colors(checkedColor = AppTheme.colors.primary.s700)
                    )
                }
            }
        }
    }
}


/**
 * A full-width 1 dp line in the theme's neutral2 s700 color, drawn as a filled Box.
 */
@Composable
private fun Divider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppTheme.colors.neutral2.s700)
    )
}

@Preview
@Composable
private fun PreviewSimpleFlags() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FlagsUiOne(FlagsExampleBooleans.getAllFlags())
    }
}
