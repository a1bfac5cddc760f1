/*
 * Builds the dashboard's header inside a ConstraintLayout and its cards inside a lazy list, both
 * read from one UiModel snapshot of the view model. The header shows a sync control only while
 * syncButtonVisible holds: a 24 dp spinner while aosLoading is set, or else a text button, enabled
 * by syncButtonActive, that starts a background sync through the view model. Each card gets its
 * own full-width ConstraintLayout and can trigger refreshDashBoard.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.callefen.common.ui.AppTheme
import com.callefen.translation.R

/**
 * The dashboard header: its title and, while inhalers are paired, the inhaler sync button (a
 * spinner while a sync runs).
 */
@Composable
internal fun ConstraintLayoutScope.NestedContent(state: DashboardTabViewModel.UiModel, model: DashboardTabViewModel) {
    // Both references are needed because the sync control, spinner or button, is placed against
    // the title's end.
    val (title, sync) = createRefs()
    Text(
        text = stringResource(id = R.string.dashboard),
        modifier = Modifier.constrainAs(title, ContentInsetConstraints),
        style = AppTheme.typographyLimitedScale.textMonoBold16,
    )
    if (state.syncButtonVisible) {
        // While loading, the button is not composed at all, so it cannot be tapped again until
        // aosLoading clears.
        if (state.aosLoading) {
            CircularProgressIndicator(Modifier.constrainAs(sync, TitleEndConstraints(title)).size(24.dp))
        } else {
            TextButton(
                onClick = BackgroundSyncAction(model),
                enabled = state.syncButtonActive,
                modifier = Modifier.constrainAs(sync, TitleEndConstraints(title)),
            ) {
                Text(text = stringResource(id = R.string.aos_btn_start_sync_title))
            }
        }
    }
}

/**
 * One list item per dashboard card, in the order the view model built.
 */
internal fun LazyListScope.ListContent(state: DashboardTabViewModel.UiModel, model: DashboardTabViewModel) {
    // Each list entry destructures into a card and an inhaler index, both handed to the card
    // builder below.
    items(state.itemsList) { (card, inhalerIndex) ->
        ConstraintLayout(Modifier.fillMaxWidth()) {
            // The builder's result is invoked at once by the trailing (); refreshDashBoard goes in
            // as a method reference so a card can ask for a reload.
            DashboardCardForConstraintLayout(this, {}, card, state, inhalerIndex, model::refreshDashBoard)()
        }
    }
}
