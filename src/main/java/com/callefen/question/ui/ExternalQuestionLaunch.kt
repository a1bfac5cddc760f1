/*
 * Runs the external launcher with the question type and the current text, then writes its result
 * into both the Compose state and the view model.
 */
package com.callefen.question.ui

import androidx.compose.runtime.MutableState
import com.callefen.question.model.Question
import com.callefen.question.ui.line.ExternalQuestionLauncher

// Opens the external picker and stores the picked value, unit and label.
public suspend fun externalQuestionLaunch(
    externalLauncher: ExternalQuestionLauncher,
    question: Question,
    viewModel: QuestionnaireViewModel,
    textEntered: MutableState<String>,
    labelEntered: MutableState<String?>
) {
    val questionType = question.type
    val text = textEntered.value
    externalLauncher.launch(questionType, text).also {
        // The result's parts are read by position: the first fills the text field and goes to the
        // view model, the second goes only to the view model, and the third becomes the label.
        val (textEnteredValue, type, externalQuestionType) = it
        textEntered.value = textEnteredValue
        labelEntered.value = externalQuestionType
        viewModel.selectTextWithUnitsAndUpdate(textEnteredValue, type)
    }
}
