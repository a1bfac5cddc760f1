/*
 * Draws one answer option as a column: a top divider, a clickable row with a checkbox or radio
 * button and the title, an optional free-text field, and a closing divider for the last option.
 * The caller owns selection, and the selected flag drives the background, the control state and
 * the title weight. Every interaction reports back through onClick with the choice and the current
 * free text. The free text lives in local state, so typing alone never notifies the caller; only a
 * row tap, a control tap or the keyboard Done action does.
 */
package com.callefen.question.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.callefen.question.model.Choice
import com.callefen.question.model.QuestionType
import com.callefen.shared.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * onClick receives the choice and the text typed so far, which stays null until the field is
 * edited unless currentFreeText was given.
 */
@Composable
public fun ChoiceItem(
    choice: Choice,
    lastItem: Boolean,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (Choice, Freetext: String?) -> Unit,
    currentFreeText: String? = null,
) {
    // currentFreeText seeds this state only on first composition because remember has no key, so
    // passing a different currentFreeText later does not replace what is shown.
    var freeText by remember { mutableStateOf(currentFreeText) }

    // The scope is tied to this composable so the suspending bringIntoView call can run from the
    // non-suspending focus callback; it is cancelled when the item leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // To scroll into view when focused
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // This can be null when no software keyboard controller is available, which is why onDone uses
    // a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column {
        // A top divider is drawn above every item; the with block brings QuestionColorPalette's
        // extension members into scope for AppTheme.colors.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = with(QuestionColorPalette) { AppTheme.colors.optionDividerColor }),
        )
        // The highlight follows the selected parameter, not the selected field stored on the
        // choice.
        val background =
            if (selected) {
                with(QuestionColorPalette) { AppTheme.colors.choiceSelectedBackground }
            } else {
                QuestionColorPalette.Transparent
            }
        // The caller's modifier applies to this row only, not the whole column, and a click
        // anywhere on the row reports the choice.
        Row(
            modifier = modifier
                .background(background)
                .fillMaxWidth()
                .clickable(
                    onClick = { onClick(choice, freeText) },
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Any type other than MULTIPLE_CHOICE gets a radio button.
            if (choice.type == QuestionType.MULTIPLE_CHOICE) {
                // onCheckedChange ignores the new checked value and sends the same callback as the
                // row, so toggling is decided by the caller alone.
                Checkbox(
                    checked = selected,
                    onCheckedChange = { onClick(choice, freeText) },
                    colors =
                        CheckboxDefaults.colors(
                            checkedColor = with(QuestionColorPalette) { AppTheme.colors.blue },
                        ),
                )
            } else {
                RadioButton(
                    selected = selected,
                    onClick = {
                        onClick(choice, freeText)
                    },
                    colors =
                        RadioButtonDefaults.colors(
                            selectedColor = with(QuestionColorPalette) { AppTheme.colors.blue },
                            unselectedColor = with(QuestionColorPalette) { AppTheme.colors.unselectedOptionColor },
                        ),
                )
            }

            // The title switches between bold h6 and regular body2 with selection; the 8 dp start
            // padding separates it from the control.
            Text(
                text = choice.title,
                modifier =
                    Modifier
                        .padding(
                            start = 8.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp,
                        ),
                style =
                    if (selected) {
                        AppTheme.typography.h6.bold
                    } else {
                        AppTheme.typography.body2.reg
                    },
            )
        }
        // The field appears for every free-text choice whether or not it is selected.
        if (choice.isFreeText) {
            Text(
                text = "Please Specify",
                color = AppTheme.colors.primary.s700,
                style = AppTheme.typography.caption1.reg,
            )

            // orEmpty shows an empty field for a null value, and edits update only local state.
            TextField(
                value = freeText.orEmpty(),
                onValueChange = { freeText = it },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusEvent {
                            // Only gaining focus scrolls the field into view, for example above
                            // the keyboard; losing focus does nothing.
                            if (it.isFocused) coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                        },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions =
                    KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                            onClick(choice, freeText)
                        },
                    ),
                colors =
                    TextFieldDefaults.colors(
                        focusedTextColor = AppTheme.colors.neutral2.s1100,
                        focusedContainerColor = Color.Transparent,
                        disabledLabelColor = Color.Transparent,
                        focusedIndicatorColor = AppTheme.colors.primary.s700,
                        unfocusedIndicatorColor = AppTheme.colors.primary.s700,
                        cursorColor = AppTheme.colors.primary.s700,
                    ),
            )
        }
        // The bottom divider is added only after the last item so adjacent items share a single
        // divider between them.
        if (lastItem) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(color = with(QuestionColorPalette) { AppTheme.colors.optionDividerColor }),
            )
        }
    }
}

/**
 * Previews a selected option with no free text and a handler that ignores clicks.
 */
@Composable
private fun ChoicePreview() {
    ChoiceItem(
        choice =
            Choice(
                id = 123,
                questionIndex = 1,
                title = "Choice",
                selected = true,
            ),
        lastItem = false,
        selected = true,
        modifier = Modifier,
        onClick = { _, _ -> },
    )
}
