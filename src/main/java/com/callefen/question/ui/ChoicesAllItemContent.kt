/*
 * Draws one row of a lazy question list: the index picks a question from the fixed list, and
 * QuestionWithinGetAll draws it with the shared view model. An index outside the list throws.
 */
package com.callefen.question.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.callefen.question.model.Question

private class ChoicesAllItemContent(
    private val items: List<Question>,
    private val viewModel: QuestionnaireViewModel
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) = QuestionWithinGetAll(items[index], viewModel)
}
