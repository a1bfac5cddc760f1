/*
 * Renders one questionnaire page in Compose. The first question in the list acts as the header,
 * and below it comes either a single input control for that question or a scrolling list of every
 * question's choices, depending on state.questionInfoType. Answers and skips go to
 * QuestionnaireViewModel, while remembered local state shows the user's edits without waiting for
 * the model. In get-all mode, the caller's LazyListState is shared. Reaching the last item asks
 * the model to hide the scroll prompt, and EventState.ScrollDown scrolls the list toward its end.
 */
package com.callefen.question.ui

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.question.model.Choice
import com.callefen.question.model.Question
import com.callefen.question.model.QuestionInfoType
import com.callefen.question.model.QuestionType
import com.callefen.question.model.Validation
import com.callefen.question.ui.line.ExternalQuestion
import com.callefen.question.ui.line.ExternalQuestionLauncher
import com.callefen.question.ui.line.FreeTextQuestion
import com.callefen.question.ui.line.SkipTextData
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.MarkdownText
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date

/**
 * Uses the first question as the header and passes the whole list on to the choices area. An empty
 * list renders only the padded column, because getOrNull(0) returns null and nothing inside the
 * let block runs.
 */
@Composable
fun Question(
    questions: List<Question>,
    viewModel: QuestionnaireViewModel,
    externalLauncher: ExternalQuestionLauncher,
    state: UiState,
    listState: LazyListState
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(start = 40.dp, end = 40.dp)
            .fillMaxSize(),
    ) {
        questions.getOrNull(0)?.let { header ->
            val minHeight = when (header.type) {
                QuestionType.FREE_TEXT,
                QuestionType.CALENDAR,
                QuestionType.INTEGER,
                QuestionType.WEIGHT_CHOICE -> 160.dp
                else -> 0.dp
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.requiredHeightIn(min = minHeight)
            ) {
                HeaderContent(
                    state,
                    header
                )
            }
            ChoicesContent(
                questions,
                viewModel,
                externalLauncher,
                state,
                listState,
                header
            )
        }
    }
}


/**
 * Selects the body layout: GET_ONE_BY_ONE shows only the header question's own control, and every
 * other info type lists all questions.
 */
@Composable
private fun ChoicesContent(
    list: List<Question>,
    model: QuestionnaireViewModel,
    launcher: ExternalQuestionLauncher,
    state: UiState,
    listState: LazyListState,
    header: Question
) {
    if (state.questionInfoType == QuestionInfoType.GET_ONE_BY_ONE) {
        ChoicesOneContent(
            model,
            launcher,
            question = header
        )
    } else {
        ChoicesAllContent(
            list,
            model,
            state,
            listState
        )
    }
}

/**
 * Builds skip-link data whose action always calls viewModel.nextPage. By default, empty is true
 * when the stored answer is null or "", so an answer of "" counts as empty. Callers that hold
 * local state pass their own flag so the skip text follows unsaved edits.
 */
private fun makeSkipData(
    question: Question,
    viewModel: QuestionnaireViewModel,
    empty: Boolean = question.answer?.answer.isNullOrEmpty()
): SkipTextData {
    return SkipTextData(question.skipText, empty) {
        viewModel.nextPage()
    }
}

@Composable
private fun ChoicesOneContent(
    model: QuestionnaireViewModel,
    launcher: ExternalQuestionLauncher,
    question: Question
) {
    // One branch per input type. Branches that remember state do so without keys, so a remembered
    // value lasts for as long as this call position stays in the composition.
    when (question.type) {
        QuestionType.CALENDAR -> {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // Controls whether the date picker overlay is shown; tapping the day field sets it
                // to true.
                val selectorOpenState = remember { mutableStateOf(false) }
                // The stored answer string is converted with the model's stringToDate; a null
                // result means no date is shown and the skip data treats the question as empty.
                val selectedDateState = remember { mutableStateOf(model.stringToDate(question.answer?.answer)) }

                CalendarBackground(question.hint ?: "",
                    selectedDateState.value,
                    makeSkipData(question, model, empty = selectedDateState.value == null),
                    selectDay = {
                        selectorOpenState.value = true;
                    })
                // if provide validation user it
                val validation = question.validation as? Validation.Calendar
                // The overlay opens on today's date. Dismissing it stores the result locally and
                // closes the picker, and only a non-null date is passed to selectCalendar.
                if (selectorOpenState.value) {
                    CalendarSelectionOverlay(
                        date = Date(),
                        validation = validation,
                        onDismiss = {
                            selectedDateState.value = it;
                            selectorOpenState.value = false
                            if (it!=null) model.selectCalendar(it)
                        })
                }
            }
        }

        QuestionType.INTEGER -> {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                val selectorOpenState = remember { mutableStateOf(false) }
                // Parses the stored answer once. A non-numeric or out-of-range string gives null,
                // so "12" becomes 12 and "12.5" becomes null.
                val selectedNumberState = remember {
                    mutableStateOf(question.answer?.answer?.let {
                        try {
                            it.toInt()
                        } catch (e: NumberFormatException) {
                            null
                        }
                    })
                }
                IntegerBackground(
                    question.hint ?: "",
                    selectedNumberState.value,
                    makeSkipData(question, model, empty = selectedNumberState.value == null ),
                    selectInt = {
                        selectorOpenState.value = true;
                    })
                // The number picker opens only when the question's validation is
                // Validation.Number. For any other validation the open flag stays true but nothing
                // is drawn.
                if (selectorOpenState.value) {
                        (question.validation as? Validation.Number)?.run {
                            IntegerSelectionOverlay(
                                hintTitleText,
                                unitText,
                                minValue,
                                maxValue,
                                //existing value ?: initial ?: min
                                selectedNumberState.value ?: initial ?: minValue,
                                // the selected value can be null
                                onDismiss = {
                                    Timber.d("select $it")
                                    selectedNumberState.value = it;
                                    selectorOpenState.value = false
                                    if (it!=null) model.selectInteger(it)
                                })
                        }
                }
            }
        }

        QuestionType.WEIGHT_CHOICE -> {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // Weight questions are filled through the external launcher rather than an inline
                // control.
                ExternalQuestionItem(question, model, launcher )
            }
        }

        QuestionType.FREE_TEXT -> {
            // Holds the text shown in the field, starting from the stored answer, so typing
            // updates the UI immediately.
            val textEntered = remember { mutableStateOf(question.answer?.answer ) }
            // The keyboard type comes from Validation.Text and falls back to TEXT for any other
            // validation or none. onFinalText sends the finished text to answerText, and the
            // trailing lambda handles every edit.
            FreeTextQuestion(
                modifier = Modifier,
                skipData = makeSkipData(
                    question,
                    model,
                    empty = textEntered.value.isNullOrEmpty()
                ),
                hint = question.hint,
                text = textEntered.value,
                keyboardType = (question.validation as? Validation.Text)?.type ?: Validation.ValidateText.TEXT,
                onFinalText = {
                    Timber.d("entered final text $it")
                    model.answerText(it)
                }) {
                // On each edit, the local copy is updated before selectText so the field and the
                // skip label reflect the same value.
                Timber.v("entered free text")
                textEntered.value = it
                model.selectText(it)
            }
        }

        QuestionType.SLIDER -> {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
              // Slider draws and reports its own value through the model.
              Slider(
                  question,
                  model,
                  modifier = Modifier
                      .fillMaxSize()
              )
            }
        }
         else -> {
            // All remaining types are drawn as a list of choices, with selection taken from each
            // choice's selected flag.
            val choices = question.choices
            val currentSelectedChoice =
                choices.filter { choice -> choice.selected }.toMutableSet()

            // The last-item check calls choices.last() only inside items, so an empty choice list
            // never reaches it. The item whose id matches the last choice gets lastItem = true.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                items(choices) { choice ->
                    ChoiceItem(
                        choice = choice,
                        lastItem = choices.last().id == choice.id,
                        selected = currentSelectedChoice.contains(choice),
                        onClick = { selected: Choice, freeText: String? -> model.selectChoice(selected, freeText) },
                        currentFreeText = question.answer?.freeText,
                    )
                }
            }
        }
    }
}




/**
 * Lists every question using the caller's LazyListState, so scroll position and end-of-list
 * detection use the same state the caller holds.
 */
@Composable
fun ChoicesAllContent(
    questions: List<Question>,
    viewModel: QuestionnaireViewModel,
    state: UiState,
    listState: LazyListState
) {

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        state = listState,
        verticalArrangement = Arrangement.Top
    ) {
        // Each question renders through QuestionWithinGetAll, which leaves out some types
        // entirely.
        items(questions) { question ->
            QuestionWithinGetAll(
                question,
                viewModel
            )
        }
    }

    // The isUpdating check means hideScroll is only requested while the prompt is shown,
    // not on every recomposition once the end of the list is on screen.
    if (rememberScrollContext(listState) && state.isUpdating) {
        // Called during composition, so it runs on each recomposition while the last item is
        // visible and state.isUpdating is true.
        viewModel.hideScroll()
    }
    if( state.eventState == EventState.ScrollDown) {
        // The constant key keeps the effect from restarting while ScrollDown stays set. If the
        // event clears and is set again, the effect leaves the composition and runs anew,
        // scrolling to index state.questions.size.
        LaunchedEffect("navigation") {
            listState.animateScrollToItem(state.questions.size)
        }
    }

}


/**
 * The header is drawn as title, then the above-question texts, then the question text, then the
 * below-question text, in that order.
 */
@Composable
private fun HeaderContent(
    state: UiState,
    question: Question
) {
    QuestionTitle(question)
    AboveQuestion(question)
    QuestionText(state, question)
    BelowQuestion(state, question)
}


@Composable
private fun QuestionTitle(
    question: Question
) {
    // Nothing is drawn when the title is null.
    question.title?.also {
        MarkdownText(
            text = it,
            modifier = Modifier
                .padding(bottom = 20.dp),
            style = AppTheme.typography.h3,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
private fun AboveQuestion(question: Question) {
    // Hint and description are placed above the question only for SINGLE_CHOICE. Calendar, integer
    // and free-text questions pass their hint to their own controls instead.
    if (!question.hint.isNullOrEmpty() &&  question.type == QuestionType.SINGLE_CHOICE) {
        MarkdownText(text =  question.hint   ,
            style = AppTheme.typography.h5.med
        )
    }
    if (!question.description.isNullOrEmpty() &&  question.type == QuestionType.SINGLE_CHOICE) {
        MarkdownText(text = question.description  ,
            modifier = Modifier.padding(bottom = 8.dp),
            style = AppTheme.typography.body1.reg,
            textAlign = TextAlign.Center
        )
    }

}

@Composable
private fun QuestionText(state: UiState, question: Question) {

    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            // In get-all mode the page-level subTitle replaces the header question's text, because
            // the header question is also drawn again inside the list.
            val content = if (state.questionInfoType == QuestionInfoType.GET_ALL) {
                     state.subTitle
                } else {
                    question.question
                }

            Text(
                    text = content,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.h5.med
            )
        }
    }


}

@Composable
private fun BelowQuestion(state: UiState, question: Question) {

    Spacer(Modifier.padding(top=4.dp))
    // Get-all mode shows the page-level hint when it is not empty; other modes show the question's
    // instruction when present. Both paths end with a 20dp spacer.
    if (state.questionInfoType == QuestionInfoType.GET_ALL) {
        if (state.hint.isNotEmpty()) {
            Text(text =  state.hint,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body2.reg
            )

        }
    } else {
        if (!question.instruction.isNullOrEmpty()) {
            MarkdownText(text = question.instruction,
                style = AppTheme.typography.body2.reg
            )


        }
    }
    Spacer(Modifier.height(20.dp))

}



@Composable
private fun ExternalQuestionItem(
    question: Question,
    model: QuestionnaireViewModel = hiltViewModel(),
    launcher: ExternalQuestionLauncher
    ) {
    // The prompt for this question type is fetched once and kept across recompositions.
    val prompt = remember { launcher.promptFor(question.type) }

    // Shows the stored answer if there is one, otherwise the prompt's value, otherwise "".
    val textEntered = remember {
        mutableStateOf( question.answer?.answer ?: prompt.value ?: "")
    }
    // Shows the stored answer's unit name, falling back to the prompt's label.
    val labelEntered = remember {
        mutableStateOf( question.answer?.units?.name ?: prompt.label)
    }

    val hasAnswer = !question.answer?.answer.isNullOrEmpty()
    // For an unanswered question whose prompt is not the default, the prompt's value and unit are
    // written to the model once. The constant key stops this from repeating while the question
    // stays unanswered.
    if (!hasAnswer && !prompt.isDefault) {
        LaunchedEffect("unanswered") {
            model.selectTextWithUnitsAndUpdate(prompt.value ?: "", prompt.unit)
        }
    }
    val scope = rememberCoroutineScope()

    // The second argument marks the question as unanswered. Tapping launches
    // externalQuestionLaunch in a scope tied to this composition and passes the two state holders
    // so the result can update the text and label shown here.
    ExternalQuestion(textEntered.value,
        !hasAnswer,
        labelEntered.value,
        makeSkipData(question, model),
        {
            scope.launch {
                externalQuestionLaunch(
                    externalLauncher = launcher,
                    question = question,
                    viewModel = model,
                    textEntered = textEntered,
                    labelEntered = labelEntered
                )
            }
        })
}

/**
 * Get-all row dispatcher: ALL_QUESTIONS_BOTTOM and CALENDAR questions produce no row, and every
 * other type gets a GetAllQuestion row.
 */
@Composable
fun QuestionWithinGetAll(
    question: Question,
    model: QuestionnaireViewModel = hiltViewModel(),
) {
    when (question.type) {
        QuestionType.ALL_QUESTIONS_BOTTOM -> {  /* nothing  */ }
        QuestionType.CALENDAR -> {  /* nothing  */ }
        else -> GetAllQuestion(question = question, model = model)
    }
}

@Composable
private fun GetAllQuestion(question: Question, model: QuestionnaireViewModel) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {

        // The four references are the header row, the vertical bar, the choices column and the
        // bottom divider.
        val (qh, vd, ch, hd) = createRefs()

        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
            modifier = Modifier.constrainAs(qh) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
        ) {
            // The icon resource is resolved from style.image through Smiley; a null style passes
            // null.
            Image(
                painter = painterResource(id = Smiley.statusImageFromString(question.style?.image)),
                contentDescription = "",
                modifier = Modifier
                    .size(45.dp)
                    .padding(start = 5.dp)
            )
            Text(
                text = question.question,
                modifier = Modifier
                    .padding(start = 15.dp)
                    .align(alignment = Alignment.CenterVertically)
                ,
                style = AppTheme.typography.h5.med
            )

        }

        // The vertical bar stretches between the top and bottom of the choices column and starts
        // where the header row starts.
        Box(
            modifier = Modifier
                .constrainAs(vd) {
                    top.linkTo(ch.top)
                    bottom.linkTo(ch.bottom)
                    start.linkTo(qh.start)
                    height = Dimension.fillToConstraints
                }
                .width(2.dp)
                .background(
                    if (question.style != null && question.style.color.isNotEmpty()) {
                        // style.color must be a string that Android's parseColor accepts, such as
                        // "#RRGGBB"; otherwise parseColor throws IllegalArgumentException. A null
                        // style or empty color falls back to the theme divider color.
                        Color(AndroidColor.parseColor(question.style.color))
                    } else {
                        with(QuestionColorPalette) { AppTheme.colors.optionDividerColor }
                    }
                )
        )
        // The choices sit under the header row and to the right of the bar, so the bar runs
        // alongside them.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.constrainAs(ch) {
                top.linkTo(qh.bottom)
                start.linkTo(vd.end)
            }
        ) {
            // The selected choices are collected once per composition. Each row's checked state
            // comes from Choice equality against this list, and last-ness comes from comparing
            // ids.
            val choices = question.choices.filter { choice -> choice.selected }
            question.choices.forEach { choice ->
                val isLastItem = question.choices.last().id == choice.id
                val checked = choices.contains(choice)
                ChoiceItem(
                    choice = choice,
                    lastItem = isLastItem,
                    selected = checked,
                    onClick = { choice: Choice, freeText: String? -> model.selectChoice(choice, freeText) },
                    currentFreeText = question.answer?.freeText,
                )
            }
        }

        // A full-width 1dp line placed just below the vertical bar, and so below the choices,
        // separates this question from the next.
        Box(
            modifier = Modifier
                .constrainAs(hd) {
                    top.linkTo(vd.bottom)
                }
                .fillMaxWidth()
                .height(1.dp)
                .background(with(QuestionColorPalette) { AppTheme.colors.optionDividerColor })
        )
    }
}

// true while the last item of the list is visible
@Composable
private fun rememberScrollContext(
    listState: LazyListState
): Boolean {
    // derivedStateOf reads the layout info but triggers recomposition only when the boolean
    // changes, not on every scroll frame.
    val onLastItem by remember {
        derivedStateOf { isLastItemVisible(listState) }
    }

    return onLastItem
}

/**
 * True when the last visible item is the final one. For example, with 5 items and a last visible
 * index of 4, 4 == 5 - 1 gives true. With no items, lastOrNull is null, and null never equals -1.
 */
private fun isLastItemVisible(listState: LazyListState): Boolean {
    val lastItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
    return lastItem?.index == listState.layoutInfo.totalItemsCount - 1
}
