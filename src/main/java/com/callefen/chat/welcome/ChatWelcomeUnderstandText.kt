/*
 * Renders the welcome_understand string as button text, using the chat primary button text color
 * and medium button typography. As a RowScope extension, it can only be called inside a Row, such
 * as a button's content, and its test tag lets UI tests find it.
 */
package com.callefen.chat.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.callefen.chat.R
import com.callefen.chat.chatui.ChatColor
import com.callefen.chat.chatui.getColor
import com.callefen.common.ui.AppTheme

/**
 * Text displayed on chat welcome screen.
 */
@Composable
fun RowScope.ChatWelcomeUnderstandText() {
    Text(
            modifier = Modifier.testTag("iUnderstand"),
            text = stringResource(id = R.string.welcome_understand),
            color = getColor(ChatColor.primaryButtonText),
            style = AppTheme.typographyLibrary.button.med
    )
}
