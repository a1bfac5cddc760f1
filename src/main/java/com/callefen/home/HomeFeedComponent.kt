/*
 * Builds the home screen: a toolbar with optional reward and chat buttons that carry count badges,
 * a line under it, and a pull-to-refresh list of feed sections. HomeFeedComponent collects the
 * view model's UI state and badge counts as Compose state and passes plain values and callbacks
 * down, so the toolbar and section composables never touch the view model directly. SectionGroup
 * lays out the non-unknown sections in a column and reports the scroll position to analytics
 * whenever a drag ends. Refresh, reward, chat and section actions all flow back through view model
 * callbacks.
 */
package com.callefen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.Dim
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.home.model.Section
import com.callefen.home.model.SectionType

@Composable
fun HomeFeedComponent(viewModel: HomeViewModel) {
    // collectAsState makes every new emission trigger recomposition of the code that reads value
    // below.
    val state = viewModel.stateUi.collectAsState()
    val badgeCounts = viewModel.badgeCounts.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Arguments are positional, so their order must match ToolbarUi's parameters; the enabled
        // checks run again on each recomposition.
        ToolbarUi(
            viewModel.rewardEnabled(),
            viewModel::navigateToReward,
            viewModel.chatEnabled(),
            viewModel::navigateToChat,
            badgeCounts.value
        )
        ToolbarLine()
        // Passes the state, the error message resource, a title slot, the refresh lambda and the
        // action callback to LoadingSectionGroup.
        LoadingSectionGroup(
            state.value,
            com.callefen.translation.R.string.could_not_load_home,
            {
               TitleText(stringResource(id = com.callefen.translation.R.string.home))
            },
            { viewModel.refreshFeed() },
            viewModel::navigateToAction
        )
    }
}

@Composable
private fun ToolbarUi(
    rewardEnabled: Boolean,
    onReward: () -> Unit,
    chatEnabled: Boolean,
    onChat: () -> Unit,
    badgeCounts: HomeViewModel.BadgeCounts
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(id = com.callefen.translation.R.string.home),
            modifier = FeedDimensions.sectionModifier.weight(1f),
            style = AppTheme.typography.textBold24
        )
        if (rewardEnabled) {
            // An Int argument picks the badge overload of RewardButton, not the Boolean ribbon
            // overload.
            RewardButton(badgeCounts.reward, onReward)
        }
        if(chatEnabled){
            ChatButton(
                badgeCounts.chat,
                onChat
            )
        }
    }
}


@Composable
private fun RewardButton(availableRewards: Int, onClick: () -> Unit) {
    // The plural form follows the count, so the icon's content description reads correctly for one
    // reward versus several.
    NumberBadgeButton(R.drawable.ic_star, pluralStringResource(id = com.callefen.translation.R.plurals.reward_button_name, availableRewards), availableRewards, onClick)
}

@Composable
private fun ChatButton(messagesCount: Int, onClick: () -> Unit) {
    NumberBadgeButton(R.drawable.chat_icon, pluralStringResource(id = com.callefen.translation.R.plurals.chat_button_name, messagesCount), messagesCount, onClick)
}

@Composable
private fun NumberBadgeButton(icon: Int, name: String, count: Int, onClick: () -> Unit){
    Box(modifier = Modifier.padding(end = 8.dp)) {
        IconButton(onClick = onClick) {
            Image(
                painter = painterResource(icon),
                contentDescription = name,
                modifier = Modifier.size(24.dp)
            )
        }
        // The badge is hidden for zero or negative counts.
        if (count > 0) {
            // Declared after the IconButton in the same Box, so it draws on top of the icon at its
            // top-right corner.
            Box(
                Modifier
                    .size(24.dp)
                    .background(AppTheme.colorsNuvo.primary.blue, CircleShape)
                    .align(Alignment.TopEnd),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = count.coerceAtMost(99).toString(),
                    color = colorResource(id = com.callefen.common.ui.R.color.design_default_color_surface),
                    textAlign = TextAlign.Center
                )
            }
        }
    }    
}

@Composable
private fun RewardButton(isNew: Boolean, onClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The ribbon comes before the icon in the row, so it sits to the icon's left and only for
        // new rewards.
        if (isNew) {
            Box(contentAlignment = Alignment.CenterEnd) {
                Ribbon()
            }
        }

        IconButton(onClick = onClick) {
            Image(
                painter = painterResource(R.drawable.ic_star),
                contentDescription = stringResource(R.string.my_rewards),
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

@Composable
fun Ribbon() {
    // The composition loads asynchronously and stays null until ready, so nothing is drawn at
    // first.
    val ribbonComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.ribbon)
    )
    LottieAnimation(
        modifier = Modifier.size(48.dp),
        composition = ribbonComposition,
        iterations = Integer.MAX_VALUE,
        restartOnPlay = true
    )
}

@Composable
fun SectionDivider() {
    Divider(
        modifier = Modifier.padding(horizontal = Dim.d24),
        color = AppTheme.colorsLibrary.neutral1.s300,
        thickness = 1.dp
    )
}

@Composable
fun ToolbarLine() {
    // Spans the full width with no side padding, unlike SectionDivider, to separate the toolbar
    // from the feed.
    Divider(
        color = AppTheme.colorsLibrary.primary.s300,
        thickness = 1.dp
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SectionGroup(
    state: HomeViewModel.UiState,
    sections: List<Section>,
    refreshFeed: () -> Unit,
    navigateToAction: (String, Boolean) -> Unit
) {
    // The spinner shows only while the state equals Loading, so any other state hides it.
    val refreshing = state == HomeViewModel.UiState.Loading
    val pullRefreshState = rememberPullRefreshState(refreshing, { refreshFeed() })
    // pullRefresh turns a downward pull in this Box into a call to refreshFeed through
    // pullRefreshState.
    Box(modifier = Modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
        PullRefreshIndicator(
            refreshing, pullRefreshState, Modifier
                .align(Alignment.TopCenter)
                .zIndex(1f), contentColor = colorResource(id = com.callefen.common.ui.R.color.colorPrimary)
        )
        val scrollState = rememberScrollState()
        // Trigger Datadog scroll tracking when scrolling ends
        LaunchedEffect("ScrollState") {
            scrollState.interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is DragInteraction.Stop -> {
                        // Position and maximum are in pixels and are read when the finger lifts,
                        // so any fling that follows is not counted.
                        AnalyticsHelper.trackScroll(scrollState.value, scrollState.maxValue)
                    }
                }
            }
        }
        // Sections with an UNKNOWN type are dropped before layout.
        val filtered = sections.filter { it.type != SectionType.UNKNOWN }
        Column(
            if (sections.size > 1) Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState) else Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            filtered.forEachIndexed { i, section ->
                if (i > 0 && section.topDivider)
                    SectionDivider()
                Box(FeedDimensions.sectionModifier, contentAlignment = Alignment.TopStart) {
                    // SectionFactory receives the section fields and the shared navigation
                    // callback, and it renders the content for each section.
                    SectionFactory.SectionFor(
                        section.title,
                        section.subtitle,
                        section.header,
                        section.data,
                        section.callToAction,
                        navigateToAction
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewReward() {
    // Shows the Boolean RewardButton with isNew set to true, so the ribbon animation appears in
    // the preview.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RewardButton(true){}
    }
}
