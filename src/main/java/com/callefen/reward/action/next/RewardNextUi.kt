/*
 * Shows the screen reached after a reward: if the view model reports another task, it plays a
 * celebration animation, shows a next-task heading with the first section of the next reward, and
 * offers a start button; otherwise it shows an all-earned message with only a close button.
 * RewardNextUi makes that choice and passes the view model's start, action and close methods down
 * as function references. Both screens are built from TopToolbar, ImageTitleSubtitle and
 * RewardIcon. The three Preview-named composables at the end feed these pieces sample data instead
 * of a view model.
 */
package com.callefen.reward.action.next

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.datadog.An
import com.callefen.home.R
import com.callefen.home.SectionFactory
import com.callefen.home.ToolbarLine
import com.callefen.home.model.Section
import com.callefen.home.model.SectionType
import com.callefen.reward.action.ui.BottomButton
import com.callefen.todo.model.TaskList
import com.callefen.todo.model.TaskStyle
import com.callefen.todo.model.Todo
import com.callefen.todo.model.TodoStatus
import com.callefen.todo.model.TodoType

@Composable
fun RewardNextUi(viewModel: RewardNextViewModel) {
    // The check runs on every recomposition, and getNextReward is called only in the branch where
    // it returned true.
    if(viewModel.hasNextTask()) {
        RewardNextContent(viewModel.getNextReward(), viewModel::start, viewModel::action, viewModel::close)
    }
    else {
        RewardsCompleteContent(viewModel::close)
    }
}
@Preview(device = Devices.PIXEL_4)
@Composable
private fun RewardsCompleteContent(close:()->Unit = {}) {
    // The toolbar and the Box are emitted side by side into the caller's layout rather than
    // stacked inside a Column here.
    TopToolbar(true, close)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        ImageTitleSubtitle(R.string.great_job, R.string.reward_you_have_earned_all) {
            RewardIcon(R.raw.reward_great_job)
        }

        // The weighted spacer takes all the height left in the Box, which pushes the close button
        // to the bottom over the same area as the centred message.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.weight(1f))

            BottomButton("close", R.string.close, true, close)
        }
    }
}

@Preview(device = Devices.PIXEL_4)
@Composable
private fun RewardNextContent(
    sections: List<Section>,
    start: ()->Unit = {},
    action: (String, Boolean) -> Unit = { _, _ -> },
    close: ()->Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopToolbar(true, close)

        // The weight gives this Box all the height left after the toolbar and the bottom button,
        // so the start button stays pinned while the content above it scrolls.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            // wrapContentHeight centres the column when its content is shorter than the Box, and
            // verticalScroll lets taller content scroll instead of being clipped.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(Alignment.CenterVertically)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                ImageTitleSubtitle(R.string.reward_you_have_earned, R.string.reward_keep_up) {
                    RewardIcon(R.raw.reward_good_job)
                }

                Spacer(Modifier.height(28.dp))

                Text(
                    text = stringResource(R.string.next_task),
                    style = AppTheme.typographyLibrary.h7.med
                )


                // Only the first section is rendered; with an empty list, just the heading
                // appears. The action callback is passed through so that interactions inside the
                // section reach the view model with a String and a Boolean.
                sections.firstOrNull()?.let {
                    SectionFactory.SectionFor("", "", "", it.data, null, action)
                }
            }
        }

        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            BottomButton("start", R.string.start, true, start)
        }
    }
}

@Preview
@Composable
fun TopToolbar(line:Boolean = true, close:()->Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopAppBar(
            title = { Text(text = "") },
            navigationIcon = {
                IconButton(
                    onClick = An.clickClose { close() },
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_close),
                            tint = androidx.compose.material.MaterialTheme.colors.onSurface,
                            contentDescription = "back"
                        )
                    }
                )
            },
            backgroundColor = Color.White,
            elevation = 0.dp
        )

        // Both callers in this file pass true, so the divider line is always drawn under the
        // toolbar here.
        if(line) {
            ToolbarLine()
        }
    }
}

@Preview
@Composable
private fun ImageTitleSubtitle(
    title: Int,
    subTitle: Int,
    iconComposable: @Composable () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            iconComposable()
        }

        Spacer(Modifier.height(16.dp))

        // Title and subtitle are string resource ids, and align overrides the column's Start
        // alignment so each text is centred.
        Text(
            text = stringResource(title),
            style = AppTheme.typographyLibrary.h1,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = stringResource(subTitle),
            style = AppTheme.typographyLibrary.h3,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
internal fun RewardIcon(@RawRes resource: Int) {
    // The delegate recomposes once the raw resource has loaded; until then the composition is
    // null.
    val composition by
    rememberLottieComposition(LottieCompositionSpec.RawRes(resource))

    // The animation plays a single time at a fixed 96 dp size, and restartOnPlay makes it start
    // again from the beginning whenever playback restarts.
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(96.dp),
        restartOnPlay = true,
        iterations = 1
    )
}

@Composable
fun PreviewRewardNext() {
    Column {
        val list = TaskList( listOf(
            Todo( "title", "description", TodoType.REWARD, null, "body", null, TaskStyle( "icon_star_default", "icon_chevron", "icon_star_default"), "actionUri", TodoStatus.DEFAULT, false )
        ))

        RewardNextContent(listOf(Section(type = SectionType.TODOS, data = list)))
    }
}

@Composable
fun PreviewRewardComplete() { Column { RewardsCompleteContent() } }

@Composable
fun PreviewTexts() {
    Column {
        // The earned title is paired here with the abort dialog title as the subtitle, alongside
        // the great-job animation.
        ImageTitleSubtitle(R.string.reward_you_have_earned, R.string.abort_dialog_title) { RewardIcon(R.raw.reward_great_job) }
    }
}
