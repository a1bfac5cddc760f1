/*
 * Renders the measurement screen from the state flow of a MeterContainerViewModel: a top bar, a
 * tidal-breath counter, a central meter or animation area, animated instruction text, a bottom bar
 * and error dialogs. When the screen enters composition it starts the test and listens to the view
 * model's sound flow, playing each sound through a MeterSoundPlayer. Button presses call back into
 * the view model, mostly wrapped by clickWithTracking with a name. The display type in the state
 * decides what MeterContent draws. Previews draw the meter and the bars inside the app theme.
 */
package com.callefen.spirometry.measurement.feature.perform

import androidx.activity.compose.BackHandler
import androidx.annotation.RawRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.perform.MeterViewState.ButtonsToShow
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.spirometry.measurement.utils.ui.ImageAndHeaderGroup
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@Composable
fun MeterContainer(
    viewModel: MeterContainerViewModel
) {
    // System back is intercepted while this screen is composed and routed to stopTest instead of
    // the default back navigation.
    BackHandler(onBack = viewModel::stopTest)
    val context = LocalContext.current
    // remember keeps one player across recompositions; a new player is created only if the screen
    // leaves and re-enters composition.
    val player = remember { MeterSoundPlayer(context) }
    // The constant key makes this run once each time the screen enters composition, not on
    // recomposition. The collector is launched into the effect's scope, so sounds play only while
    // this composable is shown.
    LaunchedEffect(key1 = "Sound listener") {
        Timber.d("launched effect Sound listener")
        // Null values are ignored; each non-null value goes to the player in emission order.
        viewModel.playSound
            .onEach { if (it != null) player.play(it) }
            .launchIn(this)
    }
    // startTest is called from the effect's coroutine, so it runs after composition rather than
    // during it, and new state emissions do not call it again.
    LaunchedEffect("start test everytime this screen is launched new") {
        Timber.d("launched effect start test")
        viewModel.startTest()
    }

    // Each emission of the view model's state triggers recomposition, and everything below reads
    // from this one snapshot.
    val state by viewModel.state.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(AppTheme.colors.background)
    ) {
        // A null label is shown as an empty string; stop and help are wrapped with their tracking
        // names before being handed to the bar.
        TopBar(
            state.buttonsToShow,
            state.label.orEmpty(),
            clickWithTracking("stopTest", onClick = viewModel::stopTest),
            clickWithTracking("help", onClick = viewModel::help)
        )
        // The Box layers the left-hand counter column over the full-width meter column, so the
        // meter stays centred regardless of the counter.
        Box {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.Top,
            ) {
                // The counter takes a quarter of the width and appears only for a positive count,
                // so zero hides it; the empty bottom bar is added below it in the same column.
                Column(modifier = Modifier.fillMaxWidth(0.25f)) {
                    if (state.numTidalBreaths > 0) {
                        Text(
                            text = state.numTidalBreaths.toString(),
                            modifier = Modifier.fillMaxWidth(),
                            style = AppTheme.typography.textBold60,
                            textAlign = TextAlign.End
                        )
                    }
                    MeterBottomBarEmpty()
                }
            }
            Column(modifier = Modifier.fillMaxHeight()) {
                MeterContent(
                    instructions = state.instructions,
                    displayType = state.displayType,
                    allowWiggle = state.allowWiggle,
                    meterDisplayType = state.meterDisplayType,
                    onDoneAnimating = viewModel::doneAnimating,
                    doneAnimationFinished = viewModel::doneAnimationFinished
                )
                // MeterContent's area takes weight 1 in this column, which pushes this bar to the
                // bottom.
                BottomBar(
                    state.buttonsToShow,
                    clickWithTracking("settings", onClick = viewModel::settings)
                )
            }

        }
        // This dialog and the one for an Error display type are checked independently, so both can
        // show at once; only the second wraps its callbacks with tracking.
        if (state.showTestStopped) {
            TestStoppedErrorDialog(
                onRestart = viewModel::restartTest,
                onQuit = viewModel::exitTestInterrupted,
            )
        }

        (state.displayType as? MeterViewState.DisplayType.Error)?.let {
            TestStoppedErrorDialog(
                error = it.error,
                onRestart = clickWithTracking("dialogRestart", onClick = viewModel::restartTest),
                onQuit = clickWithTracking("dialogQuit", onClick = viewModel::exitTestInterrupted)
            )
        }
    }
}

@Composable
private fun BottomBar(
    show: ButtonsToShow,
    settings: () -> Unit
) {
    // Only InfoHelp gives the settings bar; every other value gives an empty bar.
    when (show) {
        ButtonsToShow.InfoHelp -> MeterBottomBar(settings)

        else -> MeterBottomBarEmpty()
    }
}

@Composable
private fun TopBar(
    show: ButtonsToShow,
    label: String,
    stop: () -> Unit,
    help: () -> Unit,
) {
    // InfoHelp shows the label with help and stop actions, StopTest shows the label with a
    // stop_test text button bound to stop, and any other value shows an empty bar.
    when (show) {
        ButtonsToShow.InfoHelp -> MeterTopBarInfoHelp(
            label,
            help,
            stop
        )

        ButtonsToShow.StopTest -> MeterTopBarText(
            label,
            R.string.stop_test,
            stop
        )

        else -> MeterTopBarEmpty()
    }
}

/**
 * PercentDisplay draws the meter from the percent, target and wiggle flag; DoneAnimation and
 * ProcessingAnimation play Lottie files, and only the done one reports its end; AboutToShowSpinner
 * keeps an empty meter-sized slot; any unlisted type, Error included, draws nothing here.
 */
@Composable
internal fun ColumnScope.MeterContent(
    instructions: Int,
    displayType: MeterViewState.DisplayType,
    allowWiggle: Boolean = false,
    meterDisplayType: MeterDisplayType,
    onDoneAnimating: () -> Unit = {},
    doneAnimationFinished: () -> Unit = {}
) {
    when (displayType) {
        is MeterViewState.DisplayType.PercentDisplay -> {
            MeterBox {
                Meter(
                    ballState = BallState(
                        percentage = displayType.percent,
                        target = meterDisplayType,
                        allowWiggle = allowWiggle
                    ),
                    onDoneAnimatingComplete = onDoneAnimating
                )
            }
        }

        is MeterViewState.DisplayType.AnimationDisplay.DoneAnimation -> Done(
            animation = R.raw.done_success,
            onAnimationFinished = doneAnimationFinished,
        )

        is MeterViewState.DisplayType.AboutToShowSpinner -> MeterBox {}

        is MeterViewState.DisplayType.AnimationDisplay.ProcessingAnimation -> Done(animation = R.raw.processing)
        is MeterViewState.DisplayType.Spinner -> Spinner()

        else -> {} //do nothing
    }

    // 0 stands for no instruction and yields an empty string without looking up a resource.
    val instructionString = if (instructions == 0) "" else stringResource(instructions)

    // A transition runs only when the string changes; the outgoing text fades out in 50 ms while
    // the new one fades and scales in.
    AnimatedContent(
        targetState = instructionString,
        transitionSpec = {
            (fadeIn() + scaleIn())
                .togetherWith(fadeOut(animationSpec = tween(50)) + scaleOut())
        },
        label = "meterAnimation"
    ) {
        InstructionText(
            text = it
        )
    }
}

/**
 * The slot is a fixed 46 dp wide, centred, and weight 1 lets it fill the height the instruction
 * text leaves free.
 */
@Composable
private fun ColumnScope.MeterBox(
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .width(46.dp)
            .align(Alignment.CenterHorizontally)
            .weight(weight = 1f)
            .padding(top = 20.dp, bottom = 20.dp)
    ) {
        content()
    }
}

/**
 * Fills the same weighted slot as the meter and shows the starting header above a progress
 * indicator.
 */
@Composable
private fun ColumnScope.Spinner() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .align(Alignment.CenterHorizontally)
            .weight(weight = 1f)
            .padding(top = 20.dp, bottom = 20.dp),
    ) {
        ImageAndHeaderGroup(
            stringResource(R.string.starting)
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * The visible animation loops forever, but progress comes from a separate
 * animateLottieCompositionAsState with its default single iteration, so it reaches 1f after one
 * pass and calls onAnimationFinished while the loop keeps playing.
 */
@Composable
private fun ColumnScope.Done(
    @RawRes animation: Int,
    onAnimationFinished: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally)
            .weight(weight = 1f)
            .padding(top = 20.dp, bottom = 44.dp)
    ) {
        // The composition loads asynchronously and is null until ready, so progress stays at 0 and
        // nothing is drawn before then.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(animation)
        )
        val progress by animateLottieCompositionAsState(composition)
        LottieAnimation(
            composition,
            modifier = Modifier
                .size(114.dp)
                .align(Alignment.Center),
            iterations = LottieConstants.IterateForever
        )
        // This check runs on every recomposition while progress is 1f, but the effect fires the
        // callback only once.
        if (progress == 1f) {
            LaunchedEffect(Unit) {
                onAnimationFinished()
            }
        }
    }
}

@Composable
internal fun InstructionText(
    text: String
) {
    // The minimum height below is fontSize × 4 / 3 × 2, about 2.67 times the font size; if
    // fontSize were 20.sp that is 80.sp, then about 26.67.sp, then about 53.33.sp, converted to
    // dp.
    val textStyle = AppTheme.typography.textNormal20h24
    val maxTextHeight = textStyle.fontSize * 4
    val maxTextLines = maxTextHeight / 3
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 36.dp, top = 24.dp, end = 36.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom
    ) {
        // Density is needed to turn the sp value into dp; the minimum height applies even to an
        // empty string, so the text area keeps its height when instructions clear.
        val density = LocalDensity.current
        Text(
            text = text,
            modifier = Modifier.sizeIn(minHeight = with(density) { (maxTextLines * 2).toDp() }),
            color = AppTheme.colors.textOnBackground,
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}

/**
 * Shows the meter at 50 percent with the Path target at a fixed tablet-like size.
 */
@Composable
@Preview(widthDp = 820, heightDp = 535)
private fun PreviewMeter() {
    DefaultNuvoTheme {
        Meter(BallState(50f, MeterDisplayType.Path))
    }
}

/**
 * Shows the StopTest top bar above an empty bottom bar in light and dark themes and at a fixed
 * size.
 */
@Composable
@PreviewLightDark
@Preview(widthDp = 820, heightDp = 162)
private fun PreviewScaffoldBars() {
    DefaultNuvoTheme {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(AppTheme.colors.background)
        ) {
            TopBar(
                ButtonsToShow.StopTest,
                "label",
                {},
                {}
            )
            MeterBottomBarEmpty()
        }
    }
}
