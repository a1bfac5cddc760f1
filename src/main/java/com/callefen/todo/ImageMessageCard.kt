/*
 * Shows a centered empty-state message: an image chosen from the style's image name sits above the
 * message text. The body also serves as the image's content description. iconFor maps the name to
 * a drawable, and the preview renders the no-tasks case inside the app theme.
 */
package com.callefen.todo

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.DefaultNuvoTheme
import com.callefen.common.ui.R
import com.callefen.todo.model.TaskStyle

@Composable
fun ImageMessageCard(
    body: String,
    style: TaskStyle,
) {

    Column(
        modifier = Modifier.padding(top = 35.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Passing the body as content description means screen readers announce the same message
        // for the image and the text.
        Image(
            painter = painterResource(iconFor(style.imageName)),
            contentDescription = body,
            modifier = Modifier
                .fillMaxWidth()
                .size(140.dp),
        )
        // The 38 dp side padding keeps long messages wrapped and centered under the image.
        Text(
            modifier = Modifier.padding(start = 38.dp, top = 16.dp, end = 38.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.textNormal14h18,
            text = body,
        )
    }
}

@DrawableRes
private fun iconFor(iconStr: String?): Int {
    // Only two names get their own drawable; null or any other name falls back to the no-tasks
    // icon. For example, "icons_todos_all_tasks_completed" gives ic_completed_task, while "flight"
    // gives ic_no_tasks_today.
    return when (iconStr) {
        "icons_todos_no_tasks" -> R.drawable.ic_no_tasks_today
        "icons_todos_all_tasks_completed" -> R.drawable.ic_completed_task
        else -> R.drawable.ic_no_tasks_today
    }
}

@Preview
@Composable
private fun PreviewImageMessage() {
    val previewMessage = "No tasks available."
    // The icon and action images can stay null here because ImageMessageCard reads only imageName.
    val previewTaskStyle = TaskStyle(iconImage = null, actionImage = null, imageName = "icons_todos_no_tasks")
    DefaultNuvoTheme {
        ImageMessageCard(previewMessage, previewTaskStyle)
    }
}
