/*
 * Keeps the send button's icon as a composable lambda stored once in a singleton, and the public
 * sendIcon field only forwards to a private helper.
 */
package com.callefen.chat.chatui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.callefen.chat.R

@Suppress("FunctionName", "unused")
internal object ComposableSingletonsMessagesList {
    /**
     * The chevron_down drawable is labelled "Send" for accessibility. Because padding follows
     * size, the 2 dp top padding falls inside the 26 dp box, leaving a 26 by 24 dp area for the
     * image.
     */
    private val sendIconHelper = @Composable @UiComposable {
        Image(
            painterResource(R.drawable.chevron_down), "Send", modifier = Modifier
                .size(26.dp)
                .padding(top = 2.dp)
                .testTag("send")
        )
    }

    @JvmField
    val sendIcon: @Composable @UiComposable () -> Unit = {
        sendIconHelper()
    }
}
