/*
 * Renders the screen shown when a questionnaire ends. QuestionSummary collects the view model's UI
 * state and note flow, then passes them to SummaryComposable. SummaryComposable draws an
 * illustration, a message, a heading, an optional score and an optional note field. Each edit to
 * the note goes back to the view model through setNote, and the new value returns through the note
 * flow. The success sound plays only when the caller asks for it and the view model's shouldExit
 * is false.
 */
package com.callefen.question.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.callefen.question.R
import com.callefen.question.model.QuestionInfoType
import com.callefen.question.model.Summary
import com.callefen.shared.sound.NuvoSoundPlayer
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.theme.DefaultNuvoTheme
import com.callefen.shared.widget.TextFieldWithMax

@Composable
fun QuestionSummary(
    model: QuestionnaireViewModel = hiltViewModel(),
    playSound: Boolean = false,
) {
    val state by model.stateUi.collectAsState()
    // The note starts as an empty string until the flow's first emission, so the field can render
    // before any stored note arrives.
    val note by model.questionnaireNote.collectAsState("")
    ConstraintLayout(modifier = Modifier.fillMaxHeight()) {
        val (content) = createRefs()
        // Linking both top and bottom to the parent centres the column vertically when it fits.
        // verticalScroll lets it scroll when the content is taller than the screen.
        Column(modifier = Modifier
            .constrainAs(content) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // Sound is suppressed whenever the view model reports shouldExit, even if the caller
            // passed playSound = true.
            SummaryComposable(
                summary = state.summary,
                note = note,
                playSound = playSound && !model.shouldExit,
                onEdit = model::setNote
            )
        }
    }
}

@Composable
internal fun SummaryComposable(
    summary: Summary,
    note: String,
    playSound: Boolean,
    onEdit: (String) -> Unit
) {
    ConstraintLayout(modifier = Modifier.padding(start = 24.dp, end = 24.dp)) {
        val (doneStar, messages, addNote) = createRefs()

        // The composition is remembered across recompositions, and its value stays null until the
        // raw resource has loaded.
        val lottieComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_generic_success))
        val context = LocalContext.current
        if (playSound) {
            // The constant key makes the sound play once when this effect enters composition, not
            // on every recomposition. If playSound turns false and then true again, the effect
            // leaves and re-enters, so the sound plays again.
            LaunchedEffect("play success") {
                NuvoSoundPlayer.playSuccess(context)
            }
        }

        // The static image and the animation are stacked in the Box and are both always composed,
        // with alpha choosing which one shows. GET_ALL shows the image and GET_ONE_BY_ONE shows
        // the animation. Any other type shows neither, but still reserves the 175dp space.
        Box(modifier = Modifier.constrainAs(doneStar) {
            start.linkTo(parent.start, margin = 25.dp)
            end.linkTo(parent.end, margin = 25.dp)
        } ) {
            val style = summary.style
            // style may be null, in which case null is passed to statusImageFromString.
            val painter = painterResource(Smiley.statusImageFromString(style?.image))
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp, end = 5.dp)
                    .alpha(if (summary.questionnaireType == QuestionInfoType.GET_ALL) 1f else 0f)
                    .size(175.dp)
            )

            LottieAnimation(
                composition = lottieComposition.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp, end = 5.dp)
                    .alpha(if (summary.questionnaireType == QuestionInfoType.GET_ONE_BY_ONE) 1f else 0f)
                    .size(175.dp)
            )
        }

        Column(modifier = Modifier
            .constrainAs(messages) {
                top.linkTo(doneStar.bottom, margin = 20.dp)
            }
            .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            Text(
                text = summary.message,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h5.bold
            )

            // && binds tighter than ||, so GET_ALL always shows detailedMessage, even when it is
            // empty. GET_ONE_BY_ONE shows it only when it is non-empty, and every other case falls
            // back to the your_score_today_is string.
            val heading = if (summary.questionnaireType == QuestionInfoType.GET_ALL || summary.questionnaireType == QuestionInfoType.GET_ONE_BY_ONE && summary.detailedMessage.isNotEmpty()) {
                summary.detailedMessage
            } else {
                stringResource(id = R.string.your_score_today_is)
            }
            Text(
                text = heading,
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body1.reg
            )

            // The score row appears only for GET_ONE_BY_ONE with an empty detailedMessage, which
            // is the case where the heading above fell back to the score text. Other types that
            // get that fallback heading show no score.
            if (summary.questionnaireType == QuestionInfoType.GET_ONE_BY_ONE && summary.detailedMessage.isEmpty()) {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // toInt drops any fractional part, so a total of 7.9 out of 10.0 displays as
                    // "7/10".
                    Text(
                        text = summary.totalScore.toInt().toString(),
                        color = AppTheme.colors.primary.s700,
                        style = AppTheme.typography.display1
                    )

                    Text(
                        text = "/${summary.maxPossibleScore.toInt()}",
                        color = AppTheme.colors.neutral2.s700,
                        style = AppTheme.typography.display1
                    )
                }
            }
        }

        // The addNote reference is always created but is only constrained when the field is shown.
        if (summary.showAddNote) {
            Box(modifier = Modifier
                .constrainAs(addNote) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(messages.bottom)
                }
                .padding(top = 5.dp)) {
                // The field is controlled: it displays the note passed in and reports each change
                // through onEdit. Its text therefore only updates once the caller feeds the new
                // note back. 200 is passed as the limit argument.
                TextFieldWithMax(
                    Modifier.padding(top = 10.dp),
                    stringResource(R.string.add_note),
                    note,
                    200,
                    onEdit = onEdit
                )
            }
        }
    }
}

/**
 * The preview applies the theme only and supplies no Summary, so it composes none of this screen's
 * content.
 */
@Composable
@Preview
fun SummaryPreview() {
    DefaultNuvoTheme {
    }
}
