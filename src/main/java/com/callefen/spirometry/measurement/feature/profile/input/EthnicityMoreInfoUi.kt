/*
 * Shows a scrolling help screen that lists each ethnicity option with its explanation, inside a
 * top scaffold whose action calls onBackConfirm. EthnicityMoreInfoUi reads the ethnicity state
 * from the view model's state holder and passes it to EthnicityMoreInfoContent. That function
 * pairs two string arrays, drops the Mexican American entry when the state says to hide it, and
 * draws each pair with DividedTextGroup.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTop
import com.callefen.spirometry.measurement.feature.profile.ProfileEditViewModel
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.spirometry.measurement.utils.ui.HeaderText
import com.callefen.spirometry.measurement.utils.ui.LargeText

@Composable
fun EthnicityMoreInfoUi(viewModel: ProfileEditViewModel) {
    val uiState = viewModel.stateHolder.ethnicityUiState
    SpirometryScaffoldTop(
        title = R.string.profile_ethnicity_information_title,
        false,
        action = { viewModel.onBackConfirm() }
    ) {
        EthnicityMoreInfoContent(uiState = uiState)
    }
}

@Composable
internal fun EthnicityMoreInfoContent(uiState: EthnicityUiState) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.profile_ethnicity_prompt),
            color = AppTheme.colors.textOnBackground,
            style = AppTheme.typography.textNormal14h20
        )

        // zip pairs the two arrays by index and stops at the shorter one, so both arrays must keep
        // the same order and length. For example, 6 options with 5 details gives 5 pairs, and the
        // last option is silently dropped.
        var optionsWithDetails = stringArrayResource(R.array.profile_ethnicity_options)
            .zip(stringArrayResource(R.array.profile_ethnicity_details))

        if (!uiState.showMexicanAmerican){
            val mexicanAmerican = stringResource(R.string.profile_ethnicity_mexican_american)
            // Matching is by exact text, so the array entry must equal this separate string in
            // every locale, or nothing is removed.
            optionsWithDetails = optionsWithDetails.filterNot { it.first == mexicanAmerican }
        }
        // With an empty list, only the prompt and the bottom spacer are shown.
        optionsWithDetails.forEach { (option, details) ->
            DividedTextGroup(option, details)
        }

        Spacer(Modifier.height(8.dp))
    }
}

@Composable
private fun DividedTextGroup(header: String, body: String) {
    // Each group starts with a divider, so the first option is also set apart from the prompt
    // above it.
    Divider(modifier = Modifier.padding(top = 16.dp, bottom = 16.dp))
    HeaderText(
        header,
        modifier = Modifier.padding(top = 4.dp, bottom = 4.dp)
    )
    LargeText(body)
}

@Preview
@Composable
private fun PreviewCard() {
    // The theme wraps no content, so this preview shows an empty surface.
    DefaultNuvoTheme {

    }
}
