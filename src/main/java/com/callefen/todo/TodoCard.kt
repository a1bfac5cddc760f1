package com.callefen.todo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.DefaultNuvoTheme
import com.callefen.common.ui.datadog.An
import com.callefen.common.ui.shimmer.shimmerAnimation
import com.callefen.home.Ribbon
import com.callefen.todo.model.TaskStyle
import com.callefen.todo.model.TodoStatus
import com.callefen.todo.model.statusIconFor

@Composable
fun TodoCard(
    title: String,
    description: String,
    todoStatus: TodoStatus,
    taskStyle: TaskStyle,
    index: Int = 0,
    showLoading: Boolean,
    active: Boolean,
    isNew: Boolean = false,
    actionUri: String = "",
    action: () -> Unit = {},
) {
    Card(elevation = 4.dp) {
        // remember(action) keeps the same wrapper lambda across recompositions until a different
        // action is passed. Tying enabled to active makes an inactive card ignore taps.
        val mod = Modifier
            .testTag("card_$index")
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                enabled = active,
                onClick = An.click("task", actionUri, remember(action) { { action() } }),
            )

        Box(mod) {
            // The 0.5 alpha here covers the whole row, including the badge, text and icon. For a
            // FUTURE card that is also inactive, the status icon ends at 0.5 × 0.5 = 0.25
            // effective opacity.
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 8.dp,
                        bottom = 16.dp,
                    )
                    .alpha(if (todoStatus == TodoStatus.FUTURE) 0.5f else 1f),
            ) {
                // The badge sits in its own Box so that the ribbon, when isNew is true, is drawn
                // over the badge's bottom edge rather than beside it.
                Box(Modifier.align(Alignment.CenterVertically)) {
                    TodoBadge(Modifier, showLoading, taskStyle.iconImage)
                    if (isNew) Box(Modifier.align(Alignment.BottomCenter)) {
                        Ribbon()
                    }
                }

                Spacer(Modifier.padding(start = 16.dp))

                // This is the only weighted child in the row, so the text takes all the width left
                // after the badge, spacers and icon. The 0.5 value itself has no effect while no
                // sibling has a weight.
                MiddleText(
                    Modifier
                        .weight(0.5f)
                        .align(Alignment.CenterVertically),
                    title,
                    description,
                    active,
                    showLoading,
                )

                Spacer(Modifier.padding(start = 8.dp))
                // When the icon is hidden, the two 8 dp spacers sit side by side, so the text
                // still ends 16 dp plus the row's 8 dp end padding from the card edge.
                if (!showLoading) {
                    StatusIcon(iconStr = taskStyle.actionImage, active = active)
                }
                Spacer(Modifier.padding(start = 8.dp))
            }
        }
    }
}

@Composable
private fun RowScope.StatusIcon(
    iconStr: String?,
    active: Boolean,
) {
    // The returned pair holds a drawable id and a string id. An icon id of 0 means nothing is
    // drawn, so painterResource is never called with 0.
    val (iconRes, labelRes) = statusIconFor(iconStr)

    if (iconRes != 0) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = stringResource(labelRes),
            modifier = Modifier
                .testTag("statusIcon")
                .size(24.dp)
                .align(Alignment.CenterVertically)
                .alpha(if (active) 1f else 0.5f),
        )
    }
}

@Composable
private fun MiddleText(
    modifier: Modifier,
    title: String,
    description: String,
    active: Boolean,
    showLoading: Boolean,
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // background comes before alpha(0f) in each chain, so the shimmer is drawn outside the
        // transparent layer and stays visible while the glyphs are hidden. The first bar keeps the
        // title's style to get a one-line title height, and the other two are fixed at 6 dp.
        if (showLoading) {
            Text(
                title,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(shimmerAnimation())
                    .alpha(0f),
                color = if (active) AppTheme.colors.colorBlack else AppTheme.colors.textDisabled,
                style = AppTheme.typography.textBold16,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                title,
                Modifier
                    .padding(top = 8.dp)
                    .height(6.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .background(shimmerAnimation())
                    .alpha(0f),
            )
            Text(
                description,
                Modifier
                    .padding(top = 8.dp)
                    .height(6.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .background(shimmerAnimation())
                    .alpha(0f),
            )
        } else {
            // With an empty description the title may wrap to 2 lines and no description row
            // follows. Otherwise the title is one line and the description below it gets up to 2
            // lines.
            Text(
                title,
                Modifier
                    .testTag("title")
                    .padding(bottom = 2.dp),
                color = if (active) AppTheme.colors.colorBlack else AppTheme.colors.textDisabled,
                style = AppTheme.typography.textBold16,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (description.isEmpty()) 2 else 1,
            )

            if (description.isNotEmpty()) {
                Text(
                    description,
                    Modifier
                        .testTag("description"),
                    color = if (active) AppTheme.colors.secondaryText else AppTheme.colors.textDisabled,
                    style = AppTheme.typography.textNormal12,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}

/**
 * Uses FUTURE status, so this preview shows the half-opacity layout with a one-line title and a
 * description.
 */
@Preview
@Composable
private fun PreviewTodo() {
    DefaultNuvoTheme {
        TodoCard(
            title = "Title",
            description = "Description",
            todoStatus = TodoStatus.FUTURE,
            taskStyle = TaskStyle(iconImage = "", actionImage = ""),
            showLoading = false,
            active = true,
        )
    }
}

/**
 * The empty description exercises the branch with a two-line title and no description text.
 */
@Preview
@Composable
private fun PreviewTodoNoDesc() {
    DefaultNuvoTheme {
        TodoCard(
            title = "Title",
            description = "",
            todoStatus = TodoStatus.FUTURE,
            taskStyle = TaskStyle(iconImage = "", actionImage = ""),
            showLoading = false,
            active = true,
        )
    }
}
