/*
 * Renders a questionnaire screen from QuestionnaireViewModel state. QuestionComponent collects the
 * exit event and the UiState flow, then hands the state to NetworkErrorOrContent. QuestionContent
 * starts the questionnaire, shows error snackbars, and places a close button above QuestionsPager.
 * QuestionsPager pins Buttons to the bottom and puts Page in the space above it. Page cross-fades
 * between states and picks a question list or a summary from eventState, while Buttons turns
 * UiState flags into the progress bar, spinner, previous, next and continue controls, and sends
 * clicks back as view model calls.
 */
package com.callefen.question.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.question.R
import com.callefen.question.common.ui.SnackbarError
import com.callefen.question.model.QuestionInfoType
import com.callefen.question.model.QuestionType
import com.callefen.question.ui.line.DefaultQuestionLauncher
import com.callefen.question.ui.line.ExternalQuestionLauncher
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@Composable
fun QuestionComponent(
    questionnaireId: Int,
    viewModel: QuestionnaireViewModel = hiltViewModel(),
    externalQuestionLauncher: ExternalQuestionLauncher = DefaultQuestionLauncher(),
    onExit: () -> Unit = {}
) {
    // A back press calls onExit directly and does not go through the view model's exit event.
    BackHandler(onBack = onExit)
    // exitEvent reads as false until the flow emits. The check below runs during composition, so
    // onExit and exited() run again on any recomposition in which exit is still true.
    val exit by viewModel.exitEvent.collectAsState(false)
    val state = viewModel.stateUi.collectAsState()
    Timber.v("got state $state")
    if (exit) {
        Timber.d("exit")
        onExit()
        viewModel.exited()
    }

    val uiState = state.value

    // The third argument is a lambda that calls startQuestionnaire again for the same
    // questionnaireId.
    NetworkErrorOrContent(uiState,
        onExit,
        { viewModel.startQuestionnaire(questionnaireId) },
        {
            // This reads state.value when the content lambda composes, not the uiState captured
            // above, so the content gets the latest state.
            QuestionContent(questionnaireId, onExit, viewModel, externalQuestionLauncher, state.value)
        })
}

/**
 * Builds the main screen for a loaded state. It owns the snackbar host and starts loading the
 * questionnaire and listening for errors. It then stacks the snackbar area over a column that
 * holds the close button and the pager.
 */
@Composable
private fun QuestionContent(
    questionnaireId: Int,
    onExit: () -> Unit,
    viewModel: QuestionnaireViewModel,
    externalLauncher: ExternalQuestionLauncher,
    state: UiState,
) {
    // remember keeps one SnackbarHostState across recompositions, so queued snackbars are not lost
    // when the state changes.
    val hostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // errorState holds an empty ErrorState until errorEvent emits. Its errorTitle goes through
    // getString on every composition, so even the default must be a valid string resource id.
    val errorState by viewModel.errorEvent.collectAsState(ErrorState())

    // The constant key starts this collector once, when QuestionContent enters composition, and
    // cancels it when QuestionContent leaves. showSnackbar suspends until the snackbar is
    // dismissed, so later errors wait in onEach until then.
    LaunchedEffect("navigation") {
        viewModel.errorEvent.onEach { error ->
            hostState.showSnackbar(context.getString(error.errorTitle))
        }.launchIn(this)
    }

    // The constant key means startQuestionnaire runs once each time QuestionContent enters
    // composition, not on every state change. It runs again if NetworkErrorOrContent drops the
    // content and shows it again.
    LaunchedEffect("load questionnaire", block = {
        viewModel.startQuestionnaire(questionnaireId)
    })

    // Children of a Box are drawn in order, so the snackbar Box placed after the Column sits on
    // top of the questions.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.background(Color.White)
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.fillMaxSize(),
        ) {
            CloseButton(onExit)
            QuestionsPager(viewModel, externalLauncher, state)
        }
        Box(modifier = Modifier.fillMaxWidth()) {
            SnackbarError(
                snackbarHostState = hostState,
                title = context.getString(errorState.errorTitle),
                code = errorState.code
            )
        }
    }
}

/**
 * Splits the height between the question page and the bottom controls. Buttons is constrained to
 * the parent bottom. Page fills the space from the top down to the top of Buttons.
 */
@Composable
fun QuestionsPager(
    viewModel: QuestionnaireViewModel,
    externalLauncher: ExternalQuestionLauncher,
    state: UiState,
) {
    ConstraintLayout(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxHeight()
            .fillMaxWidth(),

        ) {
        // content is linked to buttons.top, so the buttons ref must be constrained to the bottom
        // for the page to get a height.
        val (content, buttons) = createRefs()

        ConstraintLayout(
            modifier = Modifier
                .constrainAs(buttons) {
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
        ) {
            Buttons(viewModel = viewModel, state = state)
        }

        Box(modifier = Modifier
            .constrainAs(content) {
                top.linkTo(parent.top)
                bottom.linkTo(buttons.top)
            }
            .fillMaxWidth()) {
            Page(viewModel= viewModel, externalLauncher = externalLauncher, state = state)
        }
    }
}

/**
 * Draws the bottom control bar. Every visibility and enabled flag comes straight from UiState, and
 * each click goes to one view model method: previousPage, nextPage, answer or scrollDown.
 */
@Composable
fun Buttons(
    viewModel: QuestionnaireViewModel,
    state: UiState,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 15.dp)
    ) {
        val (continueButton, previousButton, nextButtonText,
            card, progressText, circularText) = createRefs()
        val progress = state.progress
        // Hiding the bar with alpha 0 keeps its space in the layout, so the controls below do not
        // shift when hasProgress changes.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (state.hasProgress) 1.0f else 0.0f)
                .background(with(QuestionColorPalette) { AppTheme.colors.bottomProgressBackgroundColor })
                .constrainAs(progressText) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                },
            color = with(QuestionColorPalette) { AppTheme.colors.blue },
            backgroundColor = with(QuestionColorPalette) { AppTheme.colors.bottomProgressBackgroundColor }
        )

        // The previous and next buttons are constrained to this row's top and bottom. The row's
        // height, set by the scroll hint when it is shown, decides where they sit vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp, bottom = 5.dp)
                .constrainAs(card) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The scroll hint needs both isUpdating and a GET_ALL info type.
            if (state.isUpdating) {
                if (state.questionInfoType == QuestionInfoType.GET_ALL) {
                    Text(
                        text = stringResource(id = R.string.scroll_down),
                        modifier = Modifier.clickable { viewModel.scrollDown() },
                        color = AppTheme.colors.neutral2.s700,
                        style = AppTheme.typography.h5.med
                    )
                    Image(painter = painterResource(id = R.drawable.ic_scroll_down), "")
                }
            }
        }
        // The spinner is linked to the parent top like the progress bar, so it overlaps that bar.
        // Alpha hides it without giving up its space.
        CircularProgressIndicator(
            modifier = Modifier
                .alpha(if (state.isNavigating) 1.0f else 0.0f)
                .size(35.dp)
                .constrainAs(circularText) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            color = with(QuestionColorPalette) { AppTheme.colors.blue },
            strokeWidth = 3.dp
        )
        PreviousButton(
            state.hasPreviousQuestion,
            state.isPreviousVisible,
            Modifier.constrainAs(previousButton) {
                start.linkTo(parent.start)
                top.linkTo(card.top)
                bottom.linkTo(card.bottom)
            },
            onClick = { viewModel.previousPage() })

        // Next stays disabled while the spinner is visible, even if canSkip is true.
        NextButtonWithText(
            state.canSkip && !state.isNavigating,
            state.isNextVisible,
            Modifier.constrainAs(nextButtonText) {
                end.linkTo(parent.end)
                top.linkTo(card.top)
                bottom.linkTo(card.bottom)
            },
            onClick = { viewModel.nextPage() }
        )

        // The box is hidden only when isSingleQuestion and isAllowedNext are both false. For
        // example, false and false gives alpha 0. The enabled condition below is then false as
        // well, so the invisible button cannot be pressed.
        Box(modifier = Modifier
            .alpha(if (!state.isSingleQuestion && !state.isAllowedNext) 0.0f else 1.0f)
            .constrainAs(continueButton) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(card.bottom)
                bottom.linkTo(parent.bottom, margin = 5.dp)
            }
        ) {
            // isAllowedNext chooses the label. When true, it shows the done string; otherwise it
            // shows continue1.
            val text =
                if (state.isAllowedNext) stringResource(R.string.done)
                else stringResource(R.string.continue1)
            // Continue is enabled only with a selected choice and isUpdating false, even
            // when the scroll hint is hidden because questionInfoType is not GET_ALL.
            PrimaryButton(
                onClick = { viewModel.answer() },
                modifier = Modifier.width(240.dp),
                enabled = state.canProceed && !state.isUpdating &&
                        (state.isSingleQuestion || state.isAllowedNext),
                loading = state.isLoading,
            ) {
                Text(text = text)
            }
        }
    }
}

/**
 * Shows the current page with a cross-fade. eventState decides what is drawn: question-changing
 * events and Idle show the question list, Summary shows the summary with sound, and any other
 * event draws nothing.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun Page(
    viewModel: QuestionnaireViewModel,
    externalLauncher: ExternalQuestionLauncher,
    state: UiState,
) {
    // listState is created outside AnimatedContent, so one scroll position is shared by every
    // animated state and kept across transitions.
    val listState = rememberLazyListState()
    // The whole UiState is the target, so any unequal new state starts a transition: a 450 ms
    // fade-in with a 150 ms fade-out. Question takes questions from uiState but receives the outer
    // state, so entering and leaving content both read the newest UiState.
    AnimatedContent(
        targetState = state, transitionSpec = {
            fadeIn(
                animationSpec = tween(
                    durationMillis = 450, easing = FastOutSlowInEasing
                )
            ) with
                    fadeOut(
                        animationSpec = tween(
                            durationMillis = 150, easing = FastOutLinearInEasing
                        )
                    )
        }, label = ""
    ) { uiState ->
        when (uiState.eventState) {
            is EventState.SwitchQuestion, EventState.LoadPrevious, EventState.ScrollDown, EventState.GetCurrent, EventState.UpdateChoices, EventState.UpdateSlider -> Question(
                questions = uiState.questions,
                viewModel = viewModel,
                externalLauncher = externalLauncher,
                state = state,
                listState = listState
            )

            is EventState.Idle -> {
                // In Idle, only the first question's type is checked, so questions must be
                // non-empty here or indexing throws. A SUMMARY type shows the summary without
                // sound; any other type shows the question list.
                when (uiState.questions[0].type) {
                    QuestionType.SUMMARY -> {
                        QuestionSummary()
                    }

                    else -> {
                        Question(
                            questions = uiState.questions,
                            viewModel = viewModel,
                            externalLauncher = externalLauncher,
                            state = state,
                            listState = listState
                        )
                    }
                }
            }

            is EventState.Summary -> {
                // Unlike the Idle SUMMARY case, the Summary event passes playSound = true.
                QuestionSummary(playSound = true)
            }

            else -> {
            }
        }
    }
}
