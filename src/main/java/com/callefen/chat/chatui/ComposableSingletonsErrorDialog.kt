/*
 * Supplies the fixed text of the chat error dialog (an OK label, a title and a body message), each
 * as a composable lambda stored once in a singleton. okText is typed as a RowScope extension so it
 * fits content parameters declared that way, such as a button's. The title and body are plain
 * no-argument lambdas, and each public field only forwards to its private helper.
 */
package com.callefen.chat.chatui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.callefen.chat.R

@Suppress("FunctionName", "unused")
internal object ComposableSingletonsErrorDialog {
    private val okTextHelper = @Composable @UiComposable {
        Text(
            stringResource(R.string.ok),
            modifier = Modifier.testTag("ok"),
            style = getTypography(ChatType.h4reg),
            color = getColor(ChatColor.blue)
        )
    }

    /**
     * The RowScope receiver is never used by okTextHelper; it exists only so the lambda's type
     * matches RowScope content parameters.
     */
    @JvmField
    val okText: @Composable @UiComposable RowScope.() -> Unit = {
        okTextHelper()
    }

    /**
     * The title uses the h3bold style, while the body below uses h4reg, which sets the title
     * apart.
     */
    private val errorTitleHelper = @Composable @UiComposable {
        Text(
            stringResource(R.string.chat_error_title),
            modifier = Modifier.testTag("oops"),
            style = getTypography(ChatType.h3bold)
        )
    }

    @JvmField
    val errorTitle: @Composable @UiComposable () -> Unit = {
        errorTitleHelper()
    }

    private val errorTextHelper = @Composable @UiComposable {
        Text(
            stringResource(R.string.chat_error_text),
            modifier = Modifier.testTag("looksLikeTheMessage"),
            style = getTypography(ChatType.h4reg)
        )
    }

    @JvmField
    val errorText: @Composable @UiComposable () -> Unit = {
        errorTextHelper()
    }
}
