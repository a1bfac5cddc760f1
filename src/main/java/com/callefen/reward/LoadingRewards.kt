/*
 * Draws a fixed placeholder for a rewards list with shimmer effects: a header row, three identical
 * to-do cards and a button. Every string and image name is hard-coded filler, so only the sizes
 * and positions of the blocks matter. The preview function wraps the placeholder in a Column so
 * that it can be rendered in the IDE.
 */
package com.callefen.reward

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.Dim
import com.callefen.common.ui.SecondaryButton
import com.callefen.common.ui.shimmer.shimmerAnimation
import com.callefen.todo.TodoCard
import com.callefen.todo.model.TaskStyle
import com.callefen.todo.model.TodoStatus

@Composable
fun LoadingRewards() {
    // Padding comes before clip, so the 4.dp rounded corners apply inside the 32.dp side and 20.dp
    // top and bottom insets.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dim.d32,
                top = 20.dp,
                end = Dim.d32,
                bottom = 20.dp
            )
            .clip(RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row (
            modifier = Modifier
                .padding(bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The background is drawn before alpha(0f), so the shimmer shows while the glyphs are
            // hidden. The string still sets the block's width, and height forces the block to
            // 120.dp.
            Text(
                text = "Complete these rewards before next month",
                modifier = Modifier
                    .padding(
                        horizontal = 0.dp,
                        vertical = 0.dp
                    )
                    .background(shimmerAnimation())
                    .alpha(0f)
                    .height(120.dp),
                textAlign = TextAlign.Start,
                style = AppTheme.typography.textNormal20
            )
            // Inside a Row, weight(1f) takes up all the width left over, which pushes the Box to
            // the far end.
            Spacer(modifier = Modifier.weight(1f))
            // align(Alignment.Bottom) overrides the Row's Top alignment for this child only, so
            // the day-count block sits at the foot of the 120.dp title block. Its text keeps full
            // alpha and stays visible over the shimmer.
            Box(
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .background(shimmerAnimation()),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "21 days left",
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.textNormal12
                )
            }
        }

        // The three cards are identical and pass showLoading = true and active = true.
        TodoCard(
            title = "Check your lung function",
            description = "Take your spirometry test to keep track of your lung function.",
            todoStatus = TodoStatus.DEFAULT,
            taskStyle = TaskStyle(
                iconImage = "icon_aos_device_default",
                actionImage = "icon_chevron"
            ),
            showLoading = true,
            active = true
        )
        // An empty Spacer takes its size from its modifiers, so a top padding of 16.dp produces a
        // gap 16.dp high between cards.
        Spacer(modifier = Modifier.padding(top = 16.dp))
        TodoCard(
            title = "Check your lung function",
            description = "Take your spirometry test to keep track of your lung function.",
            todoStatus = TodoStatus.DEFAULT,
            taskStyle = TaskStyle(
                iconImage = "icon_aos_device_default",
                actionImage = "icon_chevron"
            ),
            showLoading = true,
            active = true
        )
        Spacer(modifier = Modifier.padding(top = 16.dp))
        TodoCard(
            title = "Check your lung function",
            description = "Take your spirometry test to keep track of your lung function.",
            todoStatus = TodoStatus.DEFAULT,
            taskStyle = TaskStyle(
                iconImage = "icon_aos_device_default",
                actionImage = "icon_chevron"
            ),
            showLoading = true,
            active = true
        )
        // This gap is 60.dp, wider than the 16.dp gaps between cards, and it separates the list
        // from the button.
        Spacer(modifier = Modifier.padding(top = 60.dp))

        // The background comes before clip in the chain, so the shimmer is drawn before the 8.dp
        // rounding. The clip shapes only what is drawn after it.
        Row (
            modifier = Modifier
                .padding(bottom = 12.dp)
                .background(shimmerAnimation())
                .clip(RoundedCornerShape(8.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The onClick lambda does nothing, the content slot is empty, and the border has 0.dp
            // width, so the button only fills the width and takes up space.
            SecondaryButton(
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                border = BorderStroke(0.dp, AppTheme.colorsLibrary.neutral1.s200)
            ) {}
        }

    }
}

/**
 * Renders the placeholder at default size inside a plain Column for the IDE preview.
 */
@Preview
@Composable
fun PreviewLoadingRewards() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LoadingRewards()
    }
}
