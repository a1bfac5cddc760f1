/*
 * Holds the Reload label for the offline error view as a composable lambda stored once in a
 * singleton. The public reloadText field forwards to a private helper and, being typed as a
 * RowScope extension, fits RowScope content parameters such as a button's.
 */
package com.callefen.chat.chatui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.callefen.chat.R

@Suppress("FunctionName", "unused")
internal object ComposableSingletonsOfflineError {
    private val reloadTextHelper = @Composable @UiComposable {
        // It uses material3 Text with its default style and colour.
        Text(
            stringResource(R.string.reload), modifier = Modifier.testTag("reload")
        )
    }

    @JvmField
    val reloadText: @Composable @UiComposable RowScope.() -> Unit = {
        reloadTextHelper()
    }
}
