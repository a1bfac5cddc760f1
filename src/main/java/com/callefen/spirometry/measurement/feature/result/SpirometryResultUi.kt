/*
 * Renders a spirometry session's result screen from the view model's UiState and routes every user
 * action back to view model methods. A failed last test shows only a quit/restart dialog.
 * Otherwise a scrollable column shows, in order: tips and a tutorial prompt or a summary message,
 * then FVC/FEV1 cards or a blinded image, then an optional details link, then the bottom buttons.
 * The view model's timer flow becomes delayInSeconds, which BottomButtonsGroup and FadeInButton
 * turn into a spinning countdown that fades out while the continue or add-test button fades in.
 * The previews build UiState values directly to show these branches.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.common.ConfirmDialog
import com.callefen.spirometry.measurement.feature.result.calc.NextAction
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.spirometry.measurement.utils.ui.ClickableText
import com.callefen.spirometry.measurement.utils.ui.HeaderText
import com.callefen.spirometry.measurement.utils.ui.BulletText
import com.callefen.spirometry.measurement.utils.ui.PrimaryButton
import com.callefen.spirometry.measurement.utils.ui.ToggleStateButton

/**
 * Displays results of a session.
 *
 * @param viewModel View model for this screen.
 */
@Composable
fun SpirometryResultUi(viewModel: SpirometryResultViewModel) {
    // state is read as a plain property, while only the timer below is collected from a flow.
    val state = viewModel.state
    // Initial value 0 means the first composition sees no delay. With 0, FadeInButton skips the
    // countdown and shows its button after one LaunchedEffect pass, until the flow emits a real
    // count.
    val timerState = viewModel.timerFlow.collectAsState(initial = 0)

    // A failed last test is shown as a warning dialog instead of the results
    if (state.lastTestFailure) FailureWarning(
        onDone = viewModel::done,
        onAddTest = viewModel::addTest
    )
    else ResultsScaffold(viewModel::exitTest, state.showQuit) {
        // Every callback is a view model method reference, so this content composable holds no
        // navigation logic of its own.
        SpirometryResultContent(
            state = state,
            delayInSeconds = timerState.value,
            onShowDetails = viewModel::showDetails,
            onDone = viewModel::done,
            onContinue = viewModel::continueTest,
            onAddTest = viewModel::addTest,
            onShowTutorial = viewModel::showTutorial
        )
    }
}

/**
 * Primary UI for the result screen.
 *
 * @param state The current state used to build the UI.
 * @param delayInSeconds Delay between tests in seconds.
 * @param onShowDetails Callback to initiate displaying of session details.
 * @param onDone Callback when user is done with results.
 * @param onContinue Callback when user is done with results & plans to continue testing.
 * @param onAddTest Callback when user wants to add more test results.
 * @param onShowTutorial Optionally navigate to tutorial, only applicable when needed.
 */
@Composable
internal fun SpirometryResultContent(
    state: SpirometryResultViewModel.UiState,
    delayInSeconds: Int = 0,
    onShowDetails: () -> Unit = {},
    onDone: () -> Unit = {},
    onContinue: () -> Unit = {},
    onAddTest: () -> Unit = {},
    onShowTutorial: () -> Unit = {}
) {
    // The description and tip resource ids are resolved here during composition, so TipsGroup
    // receives ready strings and stays independent of resource ids.
    val description = stringResource(state.description)
    // Tips come from a collection of resource ids, and map keeps its iteration order. The first
    // mapped tip is the one TipsGroup always shows.
    val tips = state.tips.map { stringResource(it) }
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .padding(start = 24.dp, end = 24.dp)
            .fillMaxWidth()
            .fillMaxHeight()
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        // In the tutorial state the good-job message is replaced by tips and a tutorial prompt.
        // The prompt appends the description to the guidance text with no separator, except for
        // CONTINUE, where the guidance text stands alone.
        if (state.showTutorial) {
            // Tutorial state, instead of a summary message we display tips and a tutorial prompt
            val tutorialPrompt =
                stringResource(R.string.spiro_result_tutorial_guidance) +
                        if (state.nextAction == NextAction.CONTINUE) ""
                        else description
            TipsGroup(tips)
            Spacer(modifier = Modifier.padding(top = 20.dp))
            TutorialPromptGroup(
                description = tutorialPrompt,
                onShowTutorial = onShowTutorial
            )

        } else {
            // Non tutorial state where we show a summary message
            val message = "${stringResource(R.string.spiro_result_good_job)}\n$description"
            // This weighted spacer exists only in the non-tutorial branch. Its .5f weight is set
            // against the .3f or .15f spacer above the buttons.
            Spacer(modifier = Modifier.weight(.5f))
            Text(
                text = message,
                modifier = Modifier.testTag("description"),
                style = AppTheme.typography.textNormal16
            )
        }
        // Fev1/Fvc summary cards, or a blinded image instead
        if (state.blindedTestSummary) BlindedContentGroup(state)
        else SummaryCardsGroup(state)
        // Possibly display this if no blinding session details state
        if (!state.blindedSessionDetails) {
            // The details link appears only when session details are not blinded. It is
            // independent of whether the summary itself is blinded.
            ClickableText(
                text = stringResource(R.string.test_result_details),
                modifier = Modifier.padding(top = 25.dp),
                onClick = onShowDetails
            )
        }
        // DONE_AND_TEST may stack an add-test button under Done, so it gets the smaller weight
        // .15f. Any other action gets .3f.
        Spacer(modifier = Modifier.weight(if (state.nextAction != NextAction.DONE_AND_TEST) .3f else .15f))
        BottomButtonsGroup(
            nextAction = state.nextAction,
            onContinue = onContinue,
            onDone = onDone,
            onAddTest = onAddTest,
            delayInSeconds = delayInSeconds,
            showAddTest = state.showAddButton
        )
    }
}

/**
 * Quit is the confirm action and leads to onDone. Restart is wired as the dismiss action, so it
 * runs onAddTest. Each path logs its own tracking id before calling back.
 */
@Composable
private fun FailureWarning(
    onDone: () -> Unit = {},
    onAddTest: () -> Unit = {}
) = ConfirmDialog(
    title = stringResource(R.string.dialog_something_went_wrong_title),
    message = stringResource(R.string.dialog_something_went_wrong_description),
    confirmText = stringResource(R.string.quit),
    cancelText = stringResource(R.string.restart),
    onConfirm = {
        clickWithTracking("failureQuit")
        onDone()
    }, onDismiss = {
        clickWithTracking("failureRestart")
        onAddTest()
    }
)

@Composable
private fun BlindedContentGroup(state: SpirometryResultViewModel.UiState) {
    // In the tutorial state this draws nothing. A blinded tutorial screen therefore shows neither
    // cards nor the thumb-up image.
    if (!state.showTutorial) {
        Spacer(modifier = Modifier.height(40.dp))
        Box(contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(id = R.drawable.image_effort_blinded_thump_up),
                contentDescription = ""
            )
        }
    }
}

@Composable
internal fun SummaryCardsGroup(state: SpirometryResultViewModel.UiState) {
    Spacer(modifier = Modifier.height(40.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // One modifier instance is shared by both cards. Its weight of 1f makes FVC and FEV1 split
        // the row width evenly around the 10dp gap.
        val modifier = Modifier
            .height(IntrinsicSize.Max)
            .weight(1f)
        // FVC is placed first and FEV1 second. Each card takes its percentage and actual value
        // straight from the state.
        SummaryCard(
            percent = state.fvcPercentage,
            actualTestValue = state.fvcActual,
            label = stringResource(R.string.fvc),
            modifier = modifier
        )
        Spacer(Modifier.width(10.dp))
        SummaryCard(
            percent = state.fev1Percentage,
            actualTestValue = state.fev1Actual,
            label = stringResource(R.string.fev1),
            modifier = modifier
        )
    }
}

/**
 * Initially displays the first tip in a text format. Any more and we will display a "tap to expand"
 * clickable text to show or collapse the rest. No tips, don't show anything.
 *
 * @param tips A list of string resources to display if available
 * @param alwaysExpanded Set to true to display all tips without show more/less button.
 */
@Composable
fun TipsGroup(
    tips: List<String>,
    alwaysExpanded: Boolean = false,
) {
    // An empty list returns before anything is composed, so not even the tips header is shown.
    if (tips.isEmpty()) return
    // remember the expand state
    val showTips = remember {
        // The flag is remembered without keys. It survives recomposition, but a later change of
        // alwaysExpanded does not reset it.
        mutableStateOf(alwaysExpanded)
    }
    // The first tip is shown outside the animated block, so it is visible whether or not the list
    // is expanded.
    val onlyTip = tips[0]
    Spacer(modifier = Modifier.height(16.dp))
    HeaderText(
        text = stringResource(R.string.test_result_details_tips_header),
        modifier = Modifier
            .fillMaxWidth()
            .testTag("Tips title")
    )
    Spacer(modifier = Modifier.height(4.dp))
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        BulletText(
            text = onlyTip,
            modifier = Modifier.padding(vertical = 12.dp)
        )
    }
    // With a single tip there is nothing to expand, so neither the animated block nor the toggle
    // is composed.
    if (tips.size > 1) {
        // Tips that will require the user to "show more" unless always expanded
        val extraTips = tips.subList(fromIndex = 1, toIndex = tips.size)
        // The extra tips appear with a 500ms fade and vertical expansion, and disappear with a
        // 500ms shrink and no fade.
        AnimatedVisibility(
            visible = showTips.value,
            enter = fadeIn(animationSpec = tween(500)) + expandVertically(
                animationSpec = tween(500, easing = FastOutSlowInEasing)
            ),
            exit = shrinkVertically(
                animationSpec = tween(500, easing = FastOutSlowInEasing)
            )
        ) {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
                extraTips.forEach { tip ->
                    BulletText(
                        text = tip,
                        modifier = Modifier.padding(vertical = 12.dp)
                    )
                }
            }
        }
        // When alwaysExpanded is true the flag starts and stays true, and no toggle is offered.
        if (!alwaysExpanded) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                val text = if (showTips.value) {
                    stringResource(R.string.test_results_details_tips_less)
                } else {
                    // The format argument is the full tip count, including the tip already shown.
                    // With three tips it receives 3 while two are hidden.
                    stringResource(R.string.test_results_details_tips_more, tips.size)
                }
                ClickableText(
                    text = text,
                    modifier = Modifier.testTag("show collapse tips"),
                    onClick = {
                        clickWithTracking("showTips")
                        showTips.value = showTips.value.not()
                    }
                )
            }
        }
    }
}

@Composable
private fun TutorialPromptGroup(description: String, onShowTutorial: () -> Unit) {
    Divider()
    // The clickable modifier covers the whole row, so tapping the text or the icon both call
    // onShowTutorial.
    Row(
        modifier = Modifier
            .padding(vertical = 16.dp)
            .clickable(onClick = onShowTutorial),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text is capped at 90% of the row width and padded on its end, leaving room for the
        // 30dp icon.
        Text(
            text = description,
            style = AppTheme.typography.textNormal16,
            modifier = Modifier
                .testTag("guidance text")
                .padding(end = 16.dp)
                .fillMaxWidth(.9f)
        )
        Icon(
            painter = painterResource(R.drawable.ic_question_mark),
            contentDescription = "information",
            modifier = Modifier
                .size(30.dp)
                .testTag("questionImage"),
            tint = AppTheme.colors.primary
        )
    }
    Divider()
}

/**
 * Bottom buttons: a delayed continue button when continuing, otherwise a done button, optionally
 * followed by a delayed add test button.
 *
 * @param nextAction Defines which buttons are shown.
 * @param onContinue Callback when trying to continue testing.
 * @param onDone Callback when user is done testing.
 * @param onAddTest Callback when user wants to add a test.
 * @param delayInSeconds Delay between tests before enabling the show next.
 * @param showAddTest Whether the add test button may be shown.
 */
@Composable
private fun BottomButtonsGroup(
    nextAction: NextAction,
    onContinue: () -> Unit,
    onDone: () -> Unit,
    onAddTest: () -> Unit,
    delayInSeconds: Int = 0,
    showAddTest: Boolean
) {
    // The 40dp spacers before and after give fixed margins around the buttons, in addition to the
    // weighted spacer in the parent column.
    Spacer(modifier = Modifier.height(40.dp))
    /**
     * Track and listen for timer changes when applicable, until the countdown is complete show
     * some form of count down after which once completed we will show the rest of the buttons.
     */
    var showTimer = remember { false }
    // remember returns the stored false on every composition, so showTimer is true exactly when
    // the current delay is above 2. For example, 5 gives true, and 2, 1 or 0 give false.
    if (delayInSeconds > 2) showTimer = true
    // Only CONTINUE waits for the countdown. For any other action, Done is shown at once, with no
    // delay.
    if (nextAction == NextAction.CONTINUE) {
        FadeInButton(delayInSeconds = delayInSeconds, primary = true, showTimer = showTimer) {
            ContinueButton(onContinue)
        }
    } else PrimaryButton(
        text = stringResource(R.string.test_result_details_done),
        onClick = onDone
    )
    // The add-test button requires both DONE_AND_TEST and the state flag. It shares the same delay
    // and timer flag as the main button, and primary false selects the inverted countdown colours.
    if (nextAction == NextAction.DONE_AND_TEST && showAddTest) {
        Spacer(modifier = Modifier.height(16.dp))
        FadeInButton(delayInSeconds = delayInSeconds, primary = false, showTimer = showTimer) {
            AddTestButton(onAddTest)
        }
    }
    Spacer(modifier = Modifier.height(40.dp))
}

/**
 * Shared top level composable holding common logic with animating delayed buttons or just showing
 * count down.
 */
@Composable
private fun FadeInButton(
    delayInSeconds: Int,
    primary: Boolean = true,
    showTimer: Boolean = false,
    button: @Composable () -> Unit
) {
    // This local flag records whether the wrapped button has been revealed. It starts false, so
    // even a zero delay first goes through the Box branch.
    val showButton = remember { mutableStateOf(false) }
    // The bare button is drawn only after it has been revealed and the count has reached 0. This
    // replaces the Box and its two overlapping fades.
    if (showButton.value && delayInSeconds == 0) button()
    else Box(contentAlignment = Alignment.TopStart) {
        // The countdown is visible only while showTimer is true. Once the delay falls to 2 or
        // below, it fades out over 1000ms, still showing the last count.
        Fade(showTimer, millisOut = 1000) { CountDownGroup(delayInSeconds, primary) }
        // The inner check keeps the button out of composition while hidden. Its fade-in runs over
        // 1000ms, on top of the fading countdown in the same Box.
        Fade(showButton.value, millisIn = 1000) { if (showButton.value) button() }
    }
    // While the timer shows, this writes false during composition, since the delay is above 2.
    // Once showTimer turns false, the LaunchedEffect enters composition for the first time and
    // sets the flag true. For example, at delay 2 the button fades in, and at 0 it is drawn bare.
    if (showTimer) showButton.value = (delayInSeconds > 2).not()
    else LaunchedEffect(Unit) {
        showButton.value = true
    }
}

@Composable
private fun ContinueButton(onClick: () -> Unit) {
    // continue1 is used as it stands; this wrapper only fixes the label and style for the main
    // action.
    PrimaryButton(stringResource(R.string.continue1), onClick = onClick)
}

@Composable
private fun AddTestButton(onClick: () -> Unit) {
    // The add-test action uses ToggleStateButton rather than PrimaryButton, so it is styled as a
    // secondary choice under Done.
    ToggleStateButton(stringResource(R.string.test_result_details_add_test), onClick = onClick)
}

/**
 * Both durations default to 0, so any side left unset switches instantly. FadeInButton sets only
 * the fade-out for the countdown and only the fade-in for the button.
 */
@Composable
private fun Fade(
    show: Boolean = false,
    millisIn: Int = 0,
    millisOut: Int = 0,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    AnimatedVisibility(
        visible = show,
        enter = fadeIn(animationSpec = tween(millisIn)),
        exit = fadeOut(animationSpec = tween(millisOut)),
        content = content
    )
}

@Composable
internal fun CountDownGroup(currentCount: Int, primary: Boolean) {
    // The primary style is a primary-coloured circle with onPrimary text. The secondary style
    // swaps the two colours, matching the filled and secondary buttons it stands in for.
    val (backgroundColor, textColor) =
        if (primary) AppTheme.colors.primary to AppTheme.colors.onPrimary
        else AppTheme.colors.onPrimary to AppTheme.colors.primary
    // The label and the background drawable are chosen by the same primary flag as the colours, so
    // the three always change together.
    val text = stringResource(if (primary) R.string.test_delay_wait_next else R.string.test_delay_wait_add)
    val derivedIcon = if (primary) R.drawable.bg_countdown_blue
    else R.drawable.bg_countdown_white
    Row(
        modifier = Modifier.padding(horizontal = 36.dp, vertical = 1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(46.dp)
                .clip(CircleShape)
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            // The angle runs from 0 to 360 every 1500ms and restarts from 0, giving a continuous
            // spin for as long as the countdown is composed.
            val infiniteTransition = rememberInfiniteTransition()
            val angle by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = InfiniteRepeatableSpec(
                    animation = tween(durationMillis = 1500),
                    repeatMode = RepeatMode.Restart
                )
            )
            // Only the background image is rotated. The number below is a sibling aligned to the
            // centre, so it stays upright.
            Image(
                painter = painterResource(derivedIcon),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .rotate(angle)
            )
            // The count is shown as the raw integer from the timer, with no formatting or
            // clamping.
            Text(
                text = currentCount.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = textColor,
                style = AppTheme.typography.textNormal20h24,
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.width(16.dp))
        Text(
            text = text,
            color = AppTheme.colors.textOnBackground,
            style = AppTheme.typography.textNormal14h18
        )
    }
}

@Preview(heightDp = 600)
@Composable
private fun PreviewGoodResult() {
    DefaultNuvoTheme {
        // This case shows Done only, with no timer. The empty tips set is not read because
        // showTutorial is false, so the good-job message appears above both cards.
        SpirometryResultContent(
            state = SpirometryResultViewModel.UiState(
                fvcPercentage = 97,
                fvcActual = 3.94f,
                fev1Percentage = 88,
                fev1Actual = 3.19f,
                description = R.string.spiro_results_good_effort_desc,
                blindedTestSummary = false,
                blindedSessionDetails = false,
                nextAction = NextAction.DONE_ONLY,
                showAddButton = false,
                showTutorial = false,
                tips = linkedSetOf()
            )
        )
    }
}

@Preview(heightDp = 800)
@Composable
private fun PreviewFailure() = FailureWarning()

@Preview(heightDp = 600)
@Composable
private fun PreviewGoodResultBlinded() {
    DefaultNuvoTheme {
        // Because showTutorial is true and tips are empty, TipsGroup draws nothing and
        // BlindedContentGroup skips its image. Only the tutorial prompt and Done remain. With
        // DONE_ONLY, showAddButton true has no visible effect.
        SpirometryResultContent(
            state = SpirometryResultViewModel.UiState(
                fvcPercentage = 102,
                fvcActual = 4.02f,
                fev1Percentage = 92,
                fev1Actual = 3.42f,
                description = R.string.spiro_results_good_effort_desc,
                blindedTestSummary = true,
                blindedSessionDetails = true,
                nextAction = NextAction.DONE_ONLY,
                showAddButton = true,
                showTutorial = true,
                tips = linkedSetOf()
            )
        )
    }
}

@Preview(heightDp = 800)
@Composable
private fun PreviewNeedImproved() {
    DefaultNuvoTheme {
        // With delay 0 and CONTINUE, the continue button appears bare once the LaunchedEffect sets
        // its flag, with no countdown.
        SpirometryResultContent(
            state = SpirometryResultViewModel.UiState(
                fvcPercentage = 97,
                fvcActual = 3.94f,
                fev1Percentage = 88,
                fev1Actual = 3.19f,
                description = R.string.spiro_results_good_effort_desc,
                blindedTestSummary = false,
                blindedSessionDetails = false,
                nextAction = NextAction.CONTINUE,
                showAddButton = false,
                showTutorial = false,
                tips = linkedSetOf()
            ),
            delayInSeconds = 0
        )
    }
}

@Preview
@Composable
private fun PreviewDoneAndAddTest() {
    DefaultNuvoTheme {
        // A delay of 6 is above 2, so both the primary Done button and a white add-test countdown
        // are drawn, with the number 6 shown.
        BottomButtonsGroup(
            nextAction = NextAction.DONE_AND_TEST,
            delayInSeconds = 6,
            onDone = {},
            onAddTest = {},
            onContinue = {},
            showAddTest = true
        )
    }
}

@Preview
@Composable
private fun PreviewNeedImprovedBlinded() {
    DefaultNuvoTheme {
        // The cards are replaced by the blinded image, and the details link is hidden. CONTINUE
        // makes the tutorial prompt omit nothing here, since showTutorial is false and the
        // good-job message is used instead.
        SpirometryResultContent(
            state = SpirometryResultViewModel.UiState(
                fvcPercentage = 88,
                fvcActual = 3.84f,
                fev1Percentage = 75,
                fev1Actual = 3.12f,
                description = R.string.spiro_results_need_improvement_desc,
                blindedTestSummary = true,
                blindedSessionDetails = true,
                nextAction = NextAction.CONTINUE,
                showAddButton = false,
                showTutorial = false,
                tips = linkedSetOf()
            )
        )
    }
}

@Preview
@Composable
private fun PreviewSummaryCards() {
    DefaultNuvoTheme {
        // Only the two cards are previewed here. The blinded flags are false because
        // SummaryCardsGroup never reads them.
        SummaryCardsGroup(
            state = SpirometryResultViewModel.UiState(
                fvcPercentage = 102,
                fvcActual = 4.02f,
                fev1Percentage = 92,
                fev1Actual = 3.42f,
                description = R.string.spiro_results_good_effort_desc,
                blindedTestSummary = false,
                blindedSessionDetails = false,
                nextAction = NextAction.DONE_ONLY,
                showAddButton = false,
                showTutorial = false,
                tips = linkedSetOf()
            )
        )
    }
}

@Preview
@Composable
private fun PreviewCountDownGroup() {
    DefaultNuvoTheme {
        // This previews the countdown alone at 2. In the live screen, 2 is already the value at
        // which this countdown begins to fade out.
        CountDownGroup(currentCount = 2, primary = true)
    }
}
