/*
 * Collects the view model's UI state and passes it, with title and load-error strings and a
 * loading placeholder, to the shared feed display.
 */
package com.callefen.todo.all

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.callefen.home.FeedDisplayUi
import com.callefen.translation.R

@Composable
fun AllTasks(viewModel: AllTasksViewModel) {
    val state by viewModel.stateUi.collectAsState()

    FeedDisplayUi(state, R.string.my_tasks, R.string.could_not_load_tasks, viewModel, { LoadingAllTasks() })
}
