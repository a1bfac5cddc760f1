/*
 * Shows the exit-test screen and picks one of two button sets from the view model's state: add
 * another test plus save and quit, or save and quit alone. Both sets are built by ResultTemplate
 * from BottomButtonSpec entries, whose clicks go through clickWithTracking under fixed names. The
 * top exit action calls back on the view model.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTopExit

@Composable
fun ExitTest(viewModel: ExitTestViewModel) = SpirometryScaffoldTopExit(action = viewModel::back) {
    // Collecting the state flow recomposes this screen whenever showAddTest changes.
    val state by viewModel.state.collectAsState()
    if (state.showAddTest) {
        SuggestAddMore(
            clickWithTracking("saveAndQuit", onClick = viewModel::saveAndQuit),
            clickWithTracking("addTest", onClick = viewModel::addTest),
        )
    } else {
        ConfirmQuit(clickWithTracking("saveAndQuit", onClick = viewModel::saveAndQuit))
    }
}

@Composable
private fun ConfirmQuit(onSaveAndQuit: () -> Unit = {}) = ResultTemplate(
    BottomButtonSpec(
        R.string.exit_test_save_and_quit_string,
        onClick = onSaveAndQuit
    ),
) {
}

@Composable
private fun SuggestAddMore(
    onSaveAndQuit: () -> Unit = {},
    onAddTest: () -> Unit = {},
) = ResultTemplate(
    BottomButtonSpec(
        R.string.exit_test_add_test_string,
        onClick = onAddTest
    ),
    BottomButtonSpec(
        R.string.exit_test_save_and_quit_string,
        onClick = onSaveAndQuit,
    )
) {
}

/**
 * Previews rely on the default no-op handlers, so they need no view model.
 */
@Composable
@Preview
private fun PreviewSuggestAddMoreTest() = ResultsScaffold {
    SuggestAddMore()
}

@Composable
@Preview
private fun PreviewConfirmQuit() = ResultsScaffold {
    ConfirmQuit()
}
