package com.callefen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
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

@Composable
internal fun LoadingFeed() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            Modifier.padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The background comes before alpha(0f) in the chain, so the shimmer is drawn at full
            // opacity while the text inside the alpha layer stays invisible. Swapping the two
            // modifiers would hide the shimmer as well.
            Text(
                modifier = Modifier
                    .padding()
                    .background(shimmerAnimation())
                    .alpha(0f),
                text = "My Tasks",
                textAlign = TextAlign.Start,
                style = AppTheme.typography.textNormal20
            )

            // weight(1f) takes all the row width left over, which pushes the count placeholder to
            // the right edge of the row.
            Spacer(Modifier.weight(1f))

            // Here the Box, not the Text, carries the shimmer and the alpha. The shimmer block
            // therefore takes the size of the wrapped text, and everything inside the box is
            // hidden.
            Box(
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .background(shimmerAnimation())
                    .alpha(0f), contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "4 left today",
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.textNormal12,
                )
            }
        }

        // The sample values only give the card a realistic height; all three cards get the same
        // arguments.
        TodoCard(
            title = "Check your lung function",
            description = "Take your spirometry test to keep track of your lung function.",
            todoStatus = TodoStatus.DEFAULT,
            taskStyle = TaskStyle("icon_aos_device_default", "icon_chevron"),
            0,
            true,
            true,
        )

        // A Spacer with 16.dp of top padding adds a 16dp vertical gap between cards.
        Spacer(Modifier.padding(top = 16.dp))

        TodoCard(
            title = "Check your lung function",
            description = "Take your spirometry test to keep track of your lung function.",
            todoStatus = TodoStatus.DEFAULT,
            taskStyle = TaskStyle("icon_aos_device_default", "icon_chevron"),
            0,
            true,
            true,
        )

        Spacer(Modifier.padding(top = 16.dp))

        TodoCard(
            title = "Check your lung function",
            description = "Take your spirometry test to keep track of your lung function.",
            todoStatus = TodoStatus.DEFAULT,
            taskStyle = TaskStyle("icon_aos_device_default", "icon_chevron"),
            0,
            true,
            true,
        )

        Spacer(Modifier.padding(top = 16.dp))

        // Padding comes before the background, so the 50dp above and below stays empty and only
        // the text-sized area shimmers.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    top = 50.dp,
                    bottom = 50.dp
                )
                .background(shimmerAnimation())
                .alpha(0f),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "4 left today",
                modifier = Modifier
                    .padding()
                    .background(shimmerAnimation())
                    .alpha(0f),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.textNormal20,
            )
        }

        Card(elevation = 4.dp) {}
    }
}
