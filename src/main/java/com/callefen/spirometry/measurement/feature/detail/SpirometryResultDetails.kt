/*
 * Shows the details of the current spirometry session inside a top scaffold whose back action
 * calls the view model's onBack. The screen collects the view model's state, and it either exits
 * when the session has no tests or shows them in a vertically scrolling column.
 * ShowSpirometrySession maps the raw session to display data and passes the view model's grade
 * check down to the content.
 */
package com.callefen.spirometry.measurement.feature.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.common.SpirometryScaffoldTop
import timber.log.Timber

@Composable
fun SpirometryResultDetails(viewModel: SpirometryResultDetailsViewModel) {

    SpirometryScaffoldTop(
        title = R.string.session_details,
        isBack = true,
        action = viewModel::onBack,
        0,
    ) {
        val state by viewModel.state.collectAsState()
        if (state.session.tests.isEmpty()) {
            // Keyed on Unit, the effect runs the exit once while this branch stays composed, not
            // again on every recomposition.
            LaunchedEffect(Unit) {
                Timber.d("no tests")
                viewModel.exit()
            }
        } else {
            ShowSpirometrySession(state, viewModel)
        }
    }
}

@Composable
private fun ShowSpirometrySession(
    state: SpirometryResultDetailsViewModel.UiState,
    model: SpirometryResultDetailsViewModel
) {
    // The mapping is not remembered, so it runs again on each recomposition of this function.
    val data: SpirometrySessionDetailsData = SpirometrySessionDetailsDataMapper.toModel(state.session)
    Box(modifier = Modifier.fillMaxSize()) {
        Timber.d("number of tests ${data.tests.size}")

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())) {

            // Passing the method reference lets the content test each grade against the configured
            // minimums without holding the view model itself.
            SpirometryResultDetailsContent(session = data, isAboveMinimum = model::isAboveMinimum)
            // The 40 dp bottom padding leaves empty space below the last item when the column is
            // scrolled to its end.
            Spacer(modifier = Modifier.padding(bottom = 40.dp))
        }
    }
}
