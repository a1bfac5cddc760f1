/*
 * Renders the rewards screen through the shared feed layout, passing it the view model's state and
 * the same view model as its action handler. On entry it asks the view model to show a welcome for
 * first-time visitors, and an info button calls showWelcome through An.click.
 */
package com.callefen.reward

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.datadog.An
import com.callefen.home.FeedDisplayUi
import com.callefen.home.R

@Composable
fun RewardDetailUi(viewModel: RewardDetailViewModel) {

    // A constant key launches this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = "FirstTimeCheck") {
        viewModel.showWelcomeIfFirstTime()
    }

    FeedDisplayUi(
        state = viewModel.stateUi.collectAsState().value,
        title = R.string.rewards,
        failureMessage = R.string.could_not_load_rewards,
        actions = viewModel,
        loading = { LoadingRewards() },
        actionButton = {
            IconButton(
                onClick = An.click("info", viewModel::showWelcome),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = stringResource(id = R.string.instructions),
                    tint = AppTheme.colorsLibrary.primary.s700
                )
            }
        }
    )
}
