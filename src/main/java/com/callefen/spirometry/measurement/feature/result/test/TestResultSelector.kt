/*
 * Shows a screen with three checkbox flags and buttons that all lead to the view model's
 * navigateToResults. The three flags are boolean states held in this composable, and each is
 * passed to a Choice row that writes checkbox changes back into it. The Overwrite button reads the
 * current flags when it is clicked. The other two buttons call navigateToResults without
 * arguments. Below the buttons, three view model values are printed as text.
 */
package com.callefen.spirometry.measurement.feature.result.test

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton

@Composable
fun TestResultSelector(
    viewModel: TestResultSelectorViewModel
) {
    // Each flag is kept with remember, so it lasts across recompositions but resets when this
    // composable leaves the composition; the defaults are blinded false, acceptable true and
    // reachedMax false.
    val blinded = remember { mutableStateOf(false) }
    val acceptable = remember { mutableStateOf(true) }
    val reachedMax = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each Choice gets the same MutableState object that the Overwrite click reads, so ticking
        // a box changes what is passed on.
        Choice("Blinded", blinded)
        Choice("Acceptable", acceptable)
        Choice("Reached Max Tests", reachedMax)

        PrimaryButton(
            clickWithTracking("overwrite"){
                // The values are read at click time, not at composition, and passed in the order
                // blinded, acceptable, reachedMax.
                viewModel.navigateToResults(blinded.value, acceptable.value, reachedMax.value)
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Overwrite")
        }

        Divider(
            modifier = Modifier.padding(vertical = 10.dp),
            color = AppTheme.colors.primary
        )

        // This button and the next both call navigateToResults with no arguments; they differ only
        // in label and in the name given to clickWithTracking.
        PrimaryButton(
            clickWithTracking("acceptable"){ viewModel.navigateToResults() },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Acceptable")
        }

        PrimaryButton(
            clickWithTracking("unacceptable"){viewModel.navigateToResults()},
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Unacceptable")
        }

        Text(
            text = "num tests: ${viewModel.numTests}",
            modifier = Modifier.padding(8.dp)
        )
        Text(
            text = "acceptable fev1: ${viewModel.acceptableFev1}",
            modifier = Modifier.padding(8.dp)
        )
        Text(
            text = "acceptable fvc: ${viewModel.acceptableFvc}",
            modifier = Modifier.padding(8.dp)
        )

    }
}


@Composable
private fun Choice(
    text: String,
    state: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = {}),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox shows state.value and writes each new checked value back into it, so the
        // caller's state is its only source of truth.
        Checkbox(
            checked = state.value,
            onCheckedChange = {
                state.value = it
            }
        )
        Text(
            text,
            modifier = Modifier.padding(start = 8.dp, top = 16.dp, bottom = 16.dp, end = 16.dp),
            style = AppTheme.typography.textNormal14
        )
    }
}
