/*
 * Renders the spirometry instructions screen in Compose. InstructionsUi picks a scaffold,
 * InstructionsContent collects the view model's state and wires user actions back to it with
 * analytics tracking, and MediaAndList lays out a scrolling media-plus-bullets area above an
 * optional bottom card. Data flows one way: UiState goes down into stateless composables, and
 * callbacks go back up to setDontShowAgain, navigateContinue and exit. The lower-level pieces take
 * plain values, so the previews can drive them with SpirometryTestHelper.previewState() and no
 * view model.
 */
package com.callefen.spirometry.measurement.feature.instructions

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTop
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTopExit
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.spirometry.measurement.utils.ui.PrimaryButton

@Composable
fun InstructionsUi(viewModel: InstructionsViewModel, withBottomActions: Boolean = true) {
    // With bottom actions the screen gets a back-style top bar, and InstructionsContent keeps its
    // default of true, so the checkbox and continue button show; otherwise an exit-style top bar
    // is used and the bottom card is left out.
    if (withBottomActions) {
        SpirometryScaffoldTop(
            com.callefen.spirometry.measurement.R.string.instructions,
            isBack = true,
            action = viewModel::exit,
            0,
        ) {
            InstructionsContent(model = viewModel)
        }
    } else {
        SpirometryScaffoldTopExit(com.callefen.spirometry.measurement.R.string.instructions, action = viewModel::exit, 0) {
            InstructionsContent(model = viewModel, withBottomActions = false)
        }
    }
}

@Composable
private fun InstructionsContent(model: InstructionsViewModel, withBottomActions: Boolean = true) {
    // collectAsState subscribes to the view model's state so each new UiState recomposes the
    // screen; .value reads the snapshot for this composition.
    val state = model.state.collectAsState().value
    // The checkbox lambda calls clickWithTracking on every change, passing the new value as "true"
    // or "false" before updating the view model. The continue lambda is instead whatever
    // clickWithTracking returns when it is called during composition.
    MediaAndList(
        state, withBottomActions, { enabled ->
            clickWithTracking("showInstructions", mapOf("enabled" to enabled.toString()))
            model.setDontShowAgain(enabled)
        }, continueAction = clickWithTracking("continue", onClick = { model.navigateContinue() })
    )
}

@Composable
internal fun MediaAndList(
    state: UiState,
    withBottomActions: Boolean,
    dontShowThisAgain: (Boolean) -> Unit,
    continueAction: () -> Unit,
) {
    Column {
        // weight(1f) gives this scrolling column all the height the bottom card leaves over, so
        // the card stays pinned at the bottom while the instructions scroll above it.
        Column(
            Modifier
                .padding(start = 24.dp, end = 24.dp)
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // A video asset takes precedence; slides, built from slidesList and the instructions,
            // are shown only when videoAsset is null.
            state.videoAsset?.let {
                VideoPlayerUi(videoAsset = it)
            } ?: run {
                SlidesUi(state.slidesList, state.instructions)
            }
            BulletsGroup(state = state)
        }
        // The card's elevation visually separates the fixed actions from the scrolling content
        // behind them.
        if (withBottomActions) {
            Card(elevation = 15.dp) {
                ButtonGroup(state = state, dontShowThisAgain, continueAction)
            }
        }
    }
}

@Composable
private fun BulletsGroup(state: UiState, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(start = 24.dp, end = 24.dp, bottom = 40.dp),
    ) {
        Spacer(Modifier.padding(top = 16.dp))
        Bullets(state.instructions)
        Text(
            text = stringResource(id = R.string.instructions_note),
            modifier = Modifier.padding(bottom = 24.dp),
            style = AppTheme.typography.textNormal14h18,
        )
    }
}

@Composable
private fun ButtonGroup(
    state: UiState,
    dontShowThisAgain: (Boolean) -> Unit,
    continueAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // unbounded = true lets the group measure at its natural height even if the incoming
    // constraints are smaller, centring it vertically within them.
    Column(
        modifier = modifier
            .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.Bottom,
    ) {
        DontShowAgain(state.dontShowThisAgain, dontShowThisAgain)
        Spacer(Modifier.size(24.dp))
        ContinueButton(continueAction)
    }
}

@Composable
internal fun Bullets(
    instructions: List<InstructionItem>,
) {
    // Bullet numbers are 1-based: with three instructions, indexes 0, 1 and 2 become bullets 1, 2
    // and 3, and only indexes 0 and 1 pass the check below.
    for ((index, instruction) in instructions.withIndex()) {
        Bullet(index + 1, instruction.text)
        // No spacer after the last bullet
        if (index < instructions.size - 1) {
            Spacer(Modifier.padding(bottom = 16.dp))
        }
    }
}

@Composable
internal fun Bullet(
    number: Int,
    @StringRes text: Int,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.align(Alignment.CenterVertically)) {
            // The number image is vertically centred against the text, so multi-line instructions
            // keep their bullet in the middle.
            BulletImage(number)
        }
        Spacer(Modifier.width(16.dp))
        Box(Modifier
            .align(Alignment.CenterVertically)
            .fillMaxHeight()) {
            Text(
                text = stringResource(text),
                modifier = Modifier.testTag("instruction $number"),
                style = AppTheme.typography.textNormal14h18,
            )
        }
    }
}

@Composable
internal fun BulletImage(
    number: Int,
) {
    Box(
        modifier = Modifier.size(28.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The background drawable and the number text share a 28dp box, and the text is drawn
        // second, so it sits centred on top of the image.
        Image(
            painter = painterResource(id = R.drawable.ic_bulletbackground),
            contentDescription = number.toString(),
            modifier = Modifier.testTag("instructions_bullet_image_$number"),
        )
        Text(
            text = number.toString(),
            color = AppTheme.colors.primary,
            style = AppTheme.typography.textBold16h18,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun DontShowAgain(
    selected: Boolean,
    onCheck: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox is controlled: it shows state.dontShowThisAgain and visibly changes only
        // after onCheck updates the view model and a new state arrives.
        Checkbox(
            checked = selected,
            onCheckedChange = onCheck,
            modifier = Modifier.testTag("dontShowAgainCheckbox"),
            colors = CheckboxDefaults.colors(checkedColor = AppTheme.colors.primary)
        )
        Text(
            text = stringResource(id = R.string.dont_show_this_again),
            modifier = Modifier.testTag("dontShowAgainText"),
            textAlign = TextAlign.Start,
            style = AppTheme.typography.textNormal16h24,
        )
        // The trailing 16dp spacer balances the row's centred arrangement against the checkbox's
        // own touch padding.
        Spacer(Modifier.size(16.dp))
    }
}

@Composable
private fun ContinueButton(onClick: () -> Unit) {
    // All continue handling, including tracking and navigation, comes from the lambda passed in;
    // this button only supplies the label.
    PrimaryButton(text = stringResource(R.string.continue1), onClick = onClick)
}

@Preview
@Composable
private fun PreviewContent() {
    DefaultNuvoTheme {
        // The preview passes true for bottom actions and no-op lambdas, so the full layout is
        // drawn without a view model.
        MediaAndList(
            SpirometryTestHelper.previewState(),
            true, {}, {}
        )
    }
}

@Preview
@Composable
private fun PreviewBullet() {
    DefaultNuvoTheme {
        Bullet(1, R.string.exhale_forced)
    }
}

@Preview
@Composable
private fun PreviewBullets() {
    DefaultNuvoTheme {
        Bullets(SpirometryTestHelper.previewState().instructions)
    }
}
