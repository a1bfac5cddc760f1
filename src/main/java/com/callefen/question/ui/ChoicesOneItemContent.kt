/*
 * Draws one choice row of a lazy list. The index picks a choice, and ChoiceItem draws it with its
 * selection state, a modifier that fills the parent's width, and a ChoicesOneSelectAction that
 * sends picks to the view model.
 */
package com.callefen.question.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.callefen.question.model.Choice
import com.callefen.question.model.Question

private class ChoicesOneItemContent(
    private val items: List<Choice>,
    private val question: Question,
    private val currentSelectedChoice: Set<Choice>,
    private val viewModel: QuestionnaireViewModel
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val choice = items[index]
        // Marks the question's final choice by comparing ids, not by the row's position in items.
        // This throws if question.choices is empty.
        val lastChoice = question.choices.last().id == choice.id
        val selected = currentSelectedChoice.contains(choice)
        val width = with(itemScope) { Modifier.fillParentMaxWidth() }

        ChoiceItem(
            choice,
            lastChoice,
            selected,
            width,
            ChoicesOneSelectAction(question, viewModel),
            question.answer?.freeText
        )
    }
}
