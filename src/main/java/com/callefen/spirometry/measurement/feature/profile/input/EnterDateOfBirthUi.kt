/*
 * Shows a date-of-birth entry screen with a header, three pickers for year, month and day, and a
 * Done button. The pickers read from and write straight to a shared DateUiState taken from the
 * view model's state holder, so that object holds the current selection. On first display the
 * state is notified once. Pressing Done logs a tracked click and then passes the same state object
 * to the view model's save method.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.profile.ProfileEditViewModel
import com.callefen.spirometry.measurement.utils.ui.PrimaryButton
import com.callefen.spirometry.measurement.utils.ui.SideBySide
import com.callefen.spirometry.measurement.utils.ui.HeaderText
import com.callefen.spirometry.measurement.utils.ui.NumberPicker

@Composable
fun EnterDateOfBirth(viewModel: ProfileEditViewModel) {
    val dateUiState = viewModel.stateHolder.dateUiState
    // The constant key runs onDisplay once when this screen enters composition, not on every
    // recomposition.
    LaunchedEffect("enter date of birth displayed") {
        dateUiState.onDisplay()
    }
    // The done callback forwards the state holder, now carrying the picked values, to saveEntry.
    EnterDateOfBirthContent(
        dateUiState,
        done = { viewModel.saveEntry(it) }
    )
}

@Composable
fun EnterDateOfBirthContent(
    stateHolder: DateUiState,
    done: (BottomSheetUiState) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderText(stringResource(R.string.profile_input_prompt_dob))
        Spacer(modifier = Modifier.height(32.dp))
        SideBySide(
            modifier = Modifier
                .padding(
                    horizontal = 40.dp
                )
                .fillMaxWidth(),
            spacing = 6.dp,
            *arrayOf({
                NumberPicker(
                    value = stateHolder.year,
                    range = stateHolder.yearOptions,
                    onValueChanged = { year: Int -> stateHolder.year = year },
                    modifier = Modifier.fillMaxWidth()
                )
            }, {
                NumberPicker(
                    value = stateHolder.displayMonth,
                    displayOptions = stateHolder.monthOptions,
                    onValueChanged = { selected: String -> stateHolder.displayMonth = selected },
                    modifier = Modifier.fillMaxWidth()
                )
            }, {
                NumberPicker(
                    value = stateHolder.day,
                    range = stateHolder.dayOptions,
                    onValueChanged = { day: Int -> stateHolder.day = day },
                    modifier = Modifier.fillMaxWidth()
                )
            }),
        )
        Spacer(modifier = Modifier.height(32.dp))
        PrimaryButton("Done") {
            clickWithTracking("done")
            // DateUiState is accepted here as a BottomSheetUiState, so it must be that type or a
            // subtype.
            done(stateHolder)
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
