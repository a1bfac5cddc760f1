/*
 * Draws an optional call to action as a full-width, centred text button. Nothing is drawn when
 * callToAction is null or its title is null or empty. The click handler comes from An.click, given
 * the tag "callToAction", the title and a lambda that passes actionUri to ctaAction. actionUri may
 * be null.
 */
package com.callefen.todo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.datadog.An
import com.callefen.home.model.CallToAction

@Composable
fun CallToActionUI(callToAction: CallToAction?, ctaAction: (cardUrl: String?) -> Unit)
{
    if (callToAction != null) {
        val title = callToAction.title

        // A blank title yields no button at all, so no padding space is taken either.
        if (!title.isNullOrEmpty()) {
            // The "callToAction" test tag is what UI tests use to find this button.
            TextButton(
                onClick = An.click("callToAction", title){ ctaAction.invoke(callToAction.actionUri) },
                modifier = Modifier
                    .testTag("callToAction")
                    .fillMaxWidth()
                    .padding(top = 20.dp)
            ) {
                Text(
                    text = title,
                    color = AppTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.textNormal15
                )
            }
        }
    }
}
@Preview
@Composable
private fun PreviewCTA(){
    // This preview uses a custom-scheme actionUri and an empty click handler.
    CallToActionUI(callToAction = CallToAction(
        title = "View Upcoming Tasks",
        actionUri = "nvh://action/tasks/all"
    )){

    }
}
