/*
 * Draws the screen for editing one goal in Compose, driven by an EditGoalViewModel. The public
 * entry point asks the view model to load the goal once, collects its UI state, and draws content
 * only while that state is Complete. The content forwards text edits, close, remove, done and
 * dialog choices back to the view model. Flags on the Complete state decide which buttons and
 * confirmation dialogs appear. Button and close-icon clicks are wrapped by An.click with a label
 * before they reach the view model.
 */
package com.callefen.goal.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.SecondaryButton
import com.callefen.common.ui.R
import com.callefen.common.ui.datadog.An
import com.callefen.common.ui.dialog.ExitDialog
import com.callefen.shared.widget.TextFieldWithMax
import com.callefen.translation.R as TranslationR

@Composable
internal fun EditGoalUi(viewModel: EditGoalViewModel) {
    // A back press calls exit directly and skips the confirmation dialog that the close icon opens
    // through confirmExit.
    BackHandler { viewModel.exit() }

    // The key is a constant, so getGoal runs when this composable enters composition and not again
    // on recomposition.
    LaunchedEffect("getGoal") {
        viewModel.getGoal()
    }

    // collectAsState recomposes this function on each emission of stateUI. NotStarted and any
    // state other than Loading or Complete draw nothing.
    val state = viewModel.stateUI.collectAsState().value
    when (state) {
        UiState.Loading -> LoadingEditGoal()
        UiState.NotStarted -> Unit
        is UiState.Complete -> EditGoalUi(state, viewModel)
        else -> Unit
    }
}

@Composable
private fun EditGoalUi(complete: UiState.Complete, viewModel: EditGoalViewModel) {
    // The button column from RemoveAndDoneButtons is emitted as a sibling after this Column, not
    // inside it, so how the two sit relative to each other depends on the caller's layout.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_close_blue),
            contentDescription = stringResource(id = TranslationR.string.close),
            modifier = Modifier
                .testTag("close")
                .padding(start = 32.dp, top = 32.dp)
                .size(16.dp)
                .clickable(onClick = An.click("close") { viewModel.confirmExit() }))

        Image(
            painter = painterResource(id = R.drawable.ic_icon_flag),
            contentDescription = stringResource(id = TranslationR.string.flag),
            modifier = Modifier
                .testTag("flag")
                .fillMaxWidth()
                .padding(20.dp))

        Text(
            text = stringResource(id = TranslationR.string.my_goal_is),
            modifier = Modifier
                .testTag("myGoalIsTo")
                .fillMaxWidth(),
            color = AppTheme.colors.colorBlack,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.textNormal16)

        // The shown value comes from complete.text and each edit goes to changedText, so an edit
        // appears once the view model publishes a state carrying it. Input is capped at 200
        // characters by TextFieldWithMax.
        TextFieldWithMax(
            modifier = Modifier
                .testTag("goalText")
                .padding(10.dp),
            hint = stringResource(id = TranslationR.string.add_goal),
            text = complete.text,
            maxLength = 200) {
            viewModel.changedText(it)
        }
    }

    RemoveAndDoneButtons(complete, viewModel)

    // The dialog shows while the state's confirmExit flag is true. Its first action exits and its
    // second calls dismissExit.
    if (complete.confirmExit) {
        ExitDialog(
            viewModel::exit,
            viewModel::dismissExit,
            stringResource(id = TranslationR.string.leave_my_goal),
            stringResource(id = TranslationR.string.dialog_exit_message)
        )
    }

    if (complete.confirmRemove) {
        // If the state has no goal or the goal has a null id, the labelled return leaves the
        // lambda before remove is called, so confirming sends nothing to the view model.
        ExitDialog(
            { viewModel.remove(complete.goal?.id ?: return@ExitDialog) },
            viewModel::dismissRemove,
            stringResource(id = TranslationR.string.remove_goal),
            stringResource(id = TranslationR.string.are_you_sure_you_want_to_delete)
        )
    }
}

@Composable
private fun RemoveAndDoneButtons(
    complete: UiState.Complete,
    viewModel: EditGoalViewModel
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(bottom = 12.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // Each button appears only when its own flag is set, so the column can be empty.
        if (complete.showRemove) {
            RemoveButton(viewModel, complete)
        }
        if (complete.showDone) {
            DoneButton(viewModel, complete)
        }
    }
}

@Composable
private fun RemoveButton(
    viewModel: EditGoalViewModel,
    complete: UiState.Complete
) {
    // Bottom padding is 12dp when Done follows below and 20dp when Remove is last, so the lowest
    // button keeps 20dp from the bottom. Remove uses complete.loading while Done uses
    // buttonLoading, so their spinners are independent.
    SecondaryButton(
        onClick = An.click("remove") { viewModel.confirmRemove() },
        modifier = Modifier
            .testTag("remove")
            .fillMaxWidth()
            .padding(start = 32.dp, end = 32.dp, bottom = if (complete.showDone) 12.dp else 20.dp),
        contentColor = AppTheme.colors.colorRed,
        loading = complete.loading
    ) {
        Text(text = stringResource(id = TranslationR.string.remove))
    }
}

@Composable
private fun DoneButton(
    viewModel: EditGoalViewModel,
    complete: UiState.Complete
) {
    PrimaryButton(
        onClick = An.click("done") {
            // submit gets the text held by the state at the last recomposition, which is the text
            // the field last showed.
            viewModel.submit(complete.text)
        },
        modifier = Modifier
            .testTag("done")
            .fillMaxWidth()
            .padding(start = 32.dp, end = 32.dp, bottom = 20.dp),
        loading = complete.buttonLoading
    ) {
        Text(text = stringResource(id = TranslationR.string.done))
    }
}
