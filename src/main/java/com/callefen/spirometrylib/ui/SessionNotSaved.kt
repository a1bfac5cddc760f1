/*
 * Shows a screen for a session that could not be saved, driven by a view model's UI state.
 * SessionNotSaved collects the state flow and passes the state, plus the view model as its action
 * interface, to SessionNotSavedContent. That function always draws MainContent and, only for the
 * exit-request state, adds a confirmation dialog over it. Each user choice (retry, exit request,
 * confirm, dismiss) goes back through the actions interface rather than changing local state.
 */
package com.callefen.spirometrylib.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.SecondaryButton
import com.callefen.shared.widget.NetworkFailure
import com.callefen.translation.R

@Composable
fun SessionNotSaved(viewModel: SessionNotSavedViewModel) {
    // collectAsState recomposes the screen on each new emitted state, so the dialog and the
    // loading flag track the view model without manual refresh.
    val state by viewModel.uiState.collectAsState()
    SessionNotSavedContent(
        uiState = state,
        actions = viewModel,
    )
}

@Composable
private fun SessionNotSavedContent(
    uiState: UiState,
    actions: SessionNotSavedViewModelActions,
) {
    // The dialog is drawn in addition to MainContent, not instead of it, so the screen stays
    // behind it; confirming calls back and dismissing calls cancel.
    if (uiState is UiState.ExitRequest) {
        ConfirmDialog(
            title = stringResource(id = R.string.session_will_be_lost),
            message = "",
            confirmText = stringResource(id = R.string.close_without_saving),
            cancelText = stringResource(id = R.string.cancel),
            onConfirm = actions::back,
            onDismiss = actions::cancel,
        )
        // Passes false because the exit-request state is not Loading.
        MainContent(actions, false)
    } else {
        // Only the Loading state sets loading; every other non-exit state leaves retry enabled.
        val loading = (uiState is UiState.Loading)
        MainContent(actions, loading)
    }
}

@Composable
fun MainContent(viewModel: SessionNotSavedViewModelActions, loading: Boolean = false) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1F) gives the failure widget all height left after the button, which keeps the
        // button at the bottom.
        Box(Modifier.weight(1F), contentAlignment = Alignment.TopStart) {
            // The close icon is wired to exitRequest, the same action as the button below, and
            // enabled follows the negated loading flag.
            NetworkFailure(
                isCloseHide = true,
                titleMessage = R.string.cannot_save,
                detailMessage = R.string.please_check_internet,
                bottomPadding = 0.dp,
                onCloseIconClick = viewModel::exitRequest,
                onTryAgainClick = viewModel::tryAgain,
                enabled = !loading
            )
        }
        SecondaryButton(
            onClick = viewModel::exitRequest,
            modifier = Modifier
                .padding(start = 30.dp, top = 10.dp, end = 30.dp, bottom = 30.dp)
                .fillMaxWidth(),
            contentColor = AppTheme.colors.colorRed
        ) {
            Text(text = stringResource(id = R.string.cancel))
        }
    }
}

@Preview
@Composable
private fun PreviewExit() {
    // Each preview feeds one fixed state with no-op actions, covering the dialog branch here and
    // the Loading branch below.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        SessionNotSavedContent(
            UiState.ExitRequest,
            object : SessionNotSavedViewModelActions {
                override fun exitRequest() {
                }

                override fun tryAgain() {
                }

                override fun back() {
                }

                override fun cancel() {
                }
            }
        )
    }
}

@Preview
@Composable
private fun PreviewOther() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        SessionNotSavedContent(
            UiState.Loading,
            object : SessionNotSavedViewModelActions {
                override fun exitRequest() {
                }

                override fun tryAgain() {
                }

                override fun back() {
                }

                override fun cancel() {
                }
            }
        )
    }
}
