/*
 * Builds the Compose screen for the care attestation step. AttestCareUi reads the attestation's UI
 * state from the view model and passes it to AttestContent, along with the success callback and a
 * content block. That block holds a toolbar, a line of explanatory text and a bottom button that
 * calls the view model's attest. A progress spinner is added after this content whenever the state
 * says it is loading. The preview draws only the inner content, so it needs no view model.
 */
package com.callefen.reward.action.attestcare

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.CenterProgressSpinner
import com.callefen.home.R
import com.callefen.reward.action.ui.ActionToolbar
import com.callefen.reward.action.ui.AttestContent
import com.callefen.reward.action.ui.BottomButton

@Composable
fun AttestCareUi(viewModel: AttestCareViewModel) {
    // collectAsState subscribes to the state flow, so each new emission recomposes this screen
    // with the latest state.
    val uiState = viewModel.attestation.observeUiState.collectAsState().value
    AttestContent(uiState, viewModel.attestation::successComplete) {
        AttestCareContent(viewModel::attest, viewModel.attestation::close)
        // The spinner is added alongside the content, which stays composed while loading.
        if (uiState.loading) CenterProgressSpinner()
    }
}

/**
 * Both callbacks default to no-ops so the preview can call this without a view model.
 */
@Composable
private fun AttestCareContent(
    onDo: () -> Unit = {},
    cancelOrExit: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The toolbar's close action is the same cancelOrExit callback, which AttestCareUi wires
        // to the attestation's close.
        ActionToolbar(R.string.reward_attest_care_title, cancelOrExit)
        Spacer(Modifier.height(12.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.reward_attest_care),
                style = AppTheme.typographyLibrary.h3,
            )
        }
        // Inside a Column, weight(1f) takes all leftover height, which pushes the button row to
        // the bottom edge.
        Spacer(Modifier.weight(1f))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The third argument is a fixed true, so it does not change with the loading state.
            BottomButton(
                "complete", R.string.complete, true, onDo
            )
        }
    }
}

@Preview
@Composable
fun PreviewAttestCare() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AttestCareContent()
    }
}
