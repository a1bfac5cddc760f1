/*
 * Renders the ethnicity step of profile editing: a header with an info icon, then a list of
 * ethnicity labels read from a string array that the user picks from. EnterEthnicity binds the
 * content to the view model's ethnicity state, routing an info tap to moreInfo and a row pick to
 * saveEntry. On a pick the content writes the label into the shared state object first, then hands
 * that same object to done, so the view model receives it already updated.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.analytics.clickableWithTracking
import com.callefen.spirometry.measurement.feature.profile.ProfileEditViewModel
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.spirometry.measurement.utils.ui.HeaderText
import com.callefen.spirometry.measurement.utils.ui.TextRows

@Composable
fun EnterEthnicity(viewModel: ProfileEditViewModel) {
    EnterEthnicityContent(
        stateHolder = viewModel.stateHolder.ethnicityUiState,
        moreInfo = {
            viewModel.moreInfo()
        },
        done = {
            viewModel.saveEntry(it)
        })
}

@Composable
fun EnterEthnicityContent(
    stateHolder: EthnicityUiState,
    moreInfo: () -> Unit = {},
    done: (BottomSheetUiState) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            HeaderText(
                stringResource(R.string.profile_input_prompt_ethnicity),
                Modifier.padding(bottom = 16.dp)
            )
            Icon(
                painterResource(R.drawable.ic_info),
                "info",
                Modifier.clickableWithTracking("info") { moreInfo() },
                tint = AppTheme.colors.primary
            )
        }

        // The 0.05 and 0.95 weights split the leftover height so the list sits just below the
        // header, with most free space left beneath it.
        Spacer(modifier = Modifier.weight(0.05f))

        var ethnicityOptions = stringArrayResource(R.array.profile_ethnicity_options)
        // When showMexicanAmerican is false, the option is dropped by comparing its localized
        // text, so the array entry and the separate string resource must hold identical text or
        // nothing is removed.
        if (!stateHolder.showMexicanAmerican) {
            ethnicityOptions = ethnicityOptions.filter {
                it != stringResource(R.string.profile_ethnicity_mexican_american)
            }.toTypedArray()
        }
        // The chosen row's text, not its index, becomes the ethnicity, and it is assigned before
        // done runs so the callback sees the new value.
        TextRows(rows = *ethnicityOptions, onSelect = {
            clickWithTracking("ethnicityRow")
            stateHolder.ethnicity = it
            done(stateHolder)
        })

        Spacer(modifier = Modifier.weight(0.95f))
    }
}

///////////////////////////////////////////////////////////////////////////
// Previews
///////////////////////////////////////////////////////////////////////////

@PhoneNormalPreview
@Composable
fun PreviewEthnicityContent() {
    DefaultNuvoTheme {
        // The preview relies on the default no-op callbacks, so taps there change only the local
        // state.
        EnterEthnicityContent(DependencyProvider().getProfileEdit().stateHolder.ethnicityUiState)
    }
}
