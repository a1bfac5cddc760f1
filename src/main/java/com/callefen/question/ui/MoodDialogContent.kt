/*
 * Shows a mood questionnaire dialog in Compose. MoodDialogContent starts the questionnaire for the
 * given id and collects the view model's state, note and exit flows. It hands them to
 * MoodQuestionContent, which lays out the first question, a row of smiley choices, a note field
 * and a continue button. Smiley taps go to selectChoice, note edits to setNote and the button to
 * answer, so every change goes back through the view model and returns as new state. The dialog
 * closes on a back press or when exitEvent emits true.
 */
package com.callefen.question.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.question.R
import com.callefen.question.model.Choice
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton
import timber.log.Timber

@Composable
fun MoodDialogContent(
    questionnaireId: Int,
    model: QuestionnaireViewModel = hiltViewModel(),
    onExit: () -> Unit = {}
) {
    BackHandler(onBack = onExit)

    // The exit flow starts from false, so the dialog stays open until it emits true. onExit then
    // runs inside an effect rather than directly during composition.
    if (model.exitEvent.collectAsState(false).value) {
        Timber.d("exit")
        // Because the key is constant, onExit runs once each time this branch enters composition,
        // not on every recomposition while the flag stays true.
        LaunchedEffect("load questionnaire") {
            onExit()
        }
    }
    val state = model.stateUi.collectAsState().value
    val note = model.questionnaireNote.collectAsState("")

    // The constant key makes the questionnaire start once when the dialog is first composed. Later
    // recompositions do not restart it.
    LaunchedEffect("load questionnaire") {
        model.startQuestionnaire(questionnaireId)
    }

    // The same startQuestionnaire call is passed here as a retry action, next to the exit callback
    // and the content lambda.
    NetworkErrorOrContent(
        state,
        onExit,
        { model.startQuestionnaire(questionnaireId) },
    ) {
        MoodQuestionContent(state, note.value, model)
    }
}

@Composable
private fun MoodQuestionContent(state: UiState, note: String, model: QuestionnaireViewModel) {

    ConstraintLayout(
        Modifier
            .height(320.dp)
            .fillMaxWidth()
    ) {

        // All four references are created on every pass. The first three are only constrained
        // inside the active-question branch, while the button is always laid out.
        val (question, choices, noteField, continueButton) = createRefs()

        // The question, its choices and the note field are only shown while a question is active
        if (state.eventState == EventState.GetCurrent
            || state.eventState == EventState.UpdateChoices
        ) {
            Text(
                text = state.questions[0].question,
                style = AppTheme.typography.h4.med,
                modifier = Modifier
                    .constrainAs(question) {
                        start.linkTo(parent.start, 20.dp)
                        end.linkTo(parent.end, 20.dp)
                        top.linkTo(parent.top, 20.dp)
                    }
            )


            LazyRow(
                modifier = Modifier
                    .constrainAs(choices) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(question.bottom, 34.dp)
                    }
                    .padding(start = 24.dp, end = 24.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each choice becomes a clickable smiley. The click reports the captured item and
                // ignores the Choice argument that MoodItem hands to onClick.
                items(state.questions[0].choices) { item ->
                    MoodItem(item) {
                        model.selectChoice(item, null)
                    }
                }
            }

            // The field stretches between the bottom of the choices and the top of the button. Its
            // height is whatever is left of the fixed 320 dp layout. Input is capped at 200
            // characters.
            TextFieldWithMaxMood(
                Modifier
                    .constrainAs(noteField) {
                        start.linkTo(parent.start, 20.dp)
                        end.linkTo(parent.end, 20.dp)
                        top.linkTo(choices.bottom, 20.dp)
                        bottom.linkTo(continueButton.top, 15.dp)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                stringResource(R.string.add_note),
                text = note,
                maxLength = 200,
                onEdit = {
                    model.setNote(it)
                }
            )
        }
        Box(
            modifier = Modifier.constrainAs(continueButton) {
                bottom.linkTo(parent.bottom, 20.dp)
                start.linkTo(parent.start, 20.dp)
                end.linkTo(parent.end, 20.dp)
            },
            contentAlignment = Alignment.TopStart
        ) {
            // When isAllowedNext is true the label reads "done", otherwise "continue1". The
            // button's enabled and loading flags come from canProceed and isLoading.
            val buttonText =
                if (state.isAllowedNext) stringResource(R.string.done) else stringResource(R.string.continue1)
            PrimaryButton(
                { model.answer() },
                modifier = Modifier.width(240.dp),
                enabled = state.canProceed,
                loading = state.isLoading,
            ) {
                Text(buttonText)
            }
        }
    }
}

@Composable
fun MoodItem(choice: Choice, onClick: (Choice) -> Unit) {

    // The drawable is chosen from the choice's style image name, which may be null, together with
    // its selected flag. Selecting a choice can therefore change its icon.
    Image(
        painter = painterResource(
            id = Smiley.moodStatusFromString(
                choice.style?.image,
                choice.selected
            )
        ),
        contentDescription = "happy_face",
        modifier = Modifier
            .size(40.dp)
            .clickable { onClick(choice) }
    )
}
