/*
 * Renders a full-screen offline error state: an illustration, a title, a detail message and a
 * retry button, stacked and centered. The title and detail come from string resources that default
 * to the offline texts but can be overridden by the caller. A retry tap goes through An.click
 * under the "reload" label, and only then runs the caller's callback.
 */
package com.callefen.chat.chatui

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.chat.R
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.datadog.An
import com.callefen.shared.widget.PrimaryButton

/**
 * onTryAgainClick is the only required parameter and comes last, so callers can pass it as a
 * trailing lambda.
 */
@Composable
fun OfflineError(
    modifier: Modifier = Modifier,
    @StringRes titleMessage: Int = R.string.you_offline,
    @StringRes detailMessage: Int = R.string.you_offline_body,
    onTryAgainClick: () -> Unit,
) {
    // Fills the space it is given and centers the inner block vertically; the chained paddings
    // give 40dp on each side, 24dp on top and 30dp at the bottom.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 40.dp)
            .padding(top = 24.dp)
            .padding(bottom = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The null content description keeps the image out of accessibility output; the test
            // tags let UI tests find each node.
            Image(
                painter = painterResource(R.drawable.offline_status),
                contentDescription = null,
                modifier = Modifier
                    .size(200.dp)
                    .testTag("offlineStatus"),
            )

            Text(
                text = stringResource(titleMessage),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("title"),
                style = AppTheme.typographyLibrary.h2.medium,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The 8dp spacer above plus this 8dp top padding puts 16dp between the title and the
            // detail.
            Text(
                text = stringResource(detailMessage),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("detail"),
                textAlign = TextAlign.Center,
                style = AppTheme.typographyLibrary.body2.reg,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The click is wrapped rather than passed straight through, so each tap is handled
            // under the "reload" label before reaching onTryAgainClick.
            PrimaryButton(
                onClick = An.click("reload") { onTryAgainClick() },
                modifier = Modifier.width(240.dp),
            ) {
                Text(text = stringResource(R.string.try_again))
            }
        }
    }
}


@ThemeChatPreviews
@Composable
private fun NetworkFailurePreview() {
    // Passes a non-default title and an empty click lambda, so the preview shows how an overridden
    // title renders.
    OfflineError(titleMessage = R.string.character_count_limit_reached) { }
}

/**
 * Design-time previews of the chat screens.
 */
@Preview(name = "Chat", showBackground = true)
annotation class ThemeChatPreviews
