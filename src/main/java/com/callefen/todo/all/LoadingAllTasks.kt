package com.callefen.todo.all

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.shimmer.shimmerAnimation
import com.callefen.todo.TodoCard
import com.callefen.todo.model.TaskStyle
import com.callefen.todo.model.TodoStatus

/**
 * Takes no arguments and keeps no state; the whole placeholder is built from the literals below.
 */
@Composable
fun LoadingAllTasks() {
    // The 30 dp padding applies on all four sides, and fillMaxWidth lets the weighted spacer in
    // each header row push the count block to the right edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The header string only gives the shimmer block its size. background is applied
            // before alpha(0f), so the shimmer brush still draws while the text inside is hidden.
            Text(
                "My Tasks",
                modifier = Modifier.padding()
                    .background(
                        brush = shimmerAnimation(),
                    )
                    .alpha(0f),
                style = AppTheme.typography.textNormal20,
                textAlign = TextAlign.Start,
            )
            // Takes all the width left in the row, so the "My Tasks" block stays at the start and
            // the count block at the end.
            Spacer(modifier = Modifier.weight(1f))
            // align(Bottom) lines up the bottom of the smaller 12-size block with the bottom of
            // the taller 20-size header. Because the alpha(0f) is on the Box, the Text inside it
            // is invisible as well.
            Box(
                modifier = Modifier.align(Alignment.Bottom)
                    .background(
                    brush = shimmerAnimation(),
                ).alpha(0f),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    "4 left today",
                    style = AppTheme.typography.textNormal12,
                    textAlign = TextAlign.End
                )
            }
        }
        // The first of six identical cards. All of them pass active = true and showLoading = true.
        TodoCard(
            "Check your lung function",
            "Take your spirometry test to keep track of your lung function.",
            TodoStatus.DEFAULT, TaskStyle(
                "icon_aos_device_default",
                "icon_chevron"
            ), active = true, showLoading = true
        )
        // A Spacer has no size of its own, so padding(top = 16.dp) makes a 16 dp vertical gap
        // between cards.
        Spacer(modifier = Modifier.padding(top = 16.dp))
        TodoCard(
            "Check your lung function",
            "Take your spirometry test to keep track of your lung function.",
            TodoStatus.DEFAULT, TaskStyle(
                "icon_aos_device_default",
                "icon_chevron"
            ), active = true, showLoading = true
        )
        Spacer(modifier = Modifier.padding(top = 16.dp))
        TodoCard(
            "Check your lung function",
            "Take your spirometry test to keep track of your lung function.",
            TodoStatus.DEFAULT, TaskStyle(
                "icon_aos_device_default",
                "icon_chevron"
            ), active = true, showLoading = true
        )
        Spacer(modifier = Modifier.padding(top = 16.dp))
        // Starts a second group that repeats the first header row, so the placeholder shows two
        // sections of three cards.
        Row(
            modifier = Modifier.padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                "My Tasks",
                modifier = Modifier.padding().background(
                    brush = shimmerAnimation(),
                ).alpha(0f),
                style = AppTheme.typography.textNormal20,
                textAlign = TextAlign.Start,
            )
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier.align(Alignment.Bottom).background(
                    brush = shimmerAnimation(),
                ).alpha(0f),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    "4 left today",
                    style = AppTheme.typography.textNormal12,
                    textAlign = TextAlign.End
                )
            }
        }
        TodoCard(
            "Check your lung function",
            "Take your spirometry test to keep track of your lung function.",
            TodoStatus.DEFAULT, TaskStyle(
                "icon_aos_device_default",
                "icon_chevron"
            ), active = true, showLoading = true
        )
        Spacer(modifier = Modifier.padding(top = 16.dp))
        TodoCard(
            "Check your lung function",
            "Take your spirometry test to keep track of your lung function.",
            TodoStatus.DEFAULT, TaskStyle(
                "icon_aos_device_default",
                "icon_chevron"
            ), active = true, showLoading = true
        )
        Spacer(modifier = Modifier.padding(top = 16.dp))
        TodoCard(
            "Check your lung function",
            "Take your spirometry test to keep track of your lung function.",
            TodoStatus.DEFAULT, TaskStyle(
                "icon_aos_device_default",
                "icon_chevron"
            ), active = true, showLoading = true
        )
        // This trailing gap adds 16 dp after the last card, on top of the Column's 30 dp bottom
        // padding.
        Spacer(modifier = Modifier.padding(top = 16.dp))
    }
}
