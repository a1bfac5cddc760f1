/*
 * Holds the chat screen's fixed composable pieces as lambdas stored once in a singleton object, so
 * every call reuses the same function instance. These pieces are a close icon, a back arrow, an
 * about icon and the message input placeholder. Most public fields only forward to a private
 * helper that builds the Image or Text. The top-level functions at the end invoke the stored
 * lambdas so callers can use them as ordinary composable functions. Each icon is 24 dp and carries
 * a test tag that UI tests can match on.
 */
package com.callefen.chat.chatui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.callefen.chat.R

@Suppress("FunctionName")
internal object ComposableSingletonsChatUI {
    private val closeIconHelper = @Composable @UiComposable {
        Image(
            painter = painterResource(R.drawable.ic_close_white),
            contentDescription = stringResource(R.string.close),
            modifier = Modifier
                .size(24.dp)
                .testTag("closeWhite")
        )
    }

    @JvmField
    val closeIcon: @Composable @UiComposable () -> Unit = {
        closeIconHelper()
    }

    /**
     * Unlike the other icons, back has no private helper and draws a Material vector through
     * material3 Icon, which tints it with the current content colour, rather than an Image of a
     * drawable.
     */
    internal val backIcon = @Composable @UiComposable {
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .size(24.dp)
                .testTag("back")
        )
    }

    private val aboutIconHelper = @Composable @UiComposable {
        Image(
            painter = painterResource(R.drawable.ic_about),
            contentDescription = stringResource(R.string.more_menu_about),
            modifier = Modifier
                .size(24.dp)
                .testTag("about")
        )
    }

    @JvmField
    val aboutIcon: @Composable @UiComposable () -> Unit = {
        aboutIconHelper()
    }
    /**
     * The placeholder shows the literal "Message" at half opacity, with colour and style looked up
     * through getColor and getTypography.
     */
    private val messagePlaceholderHelper = @Composable @UiComposable {
        Text(
            "Message",
            modifier = Modifier.alpha(0.5f),
            color = getColor(ChatColor.secondaryText),
            style = getTypography(ChatType.h4reg)
        )
    }

    @JvmField
    val messagePlaceholder: @Composable @UiComposable () -> Unit = {
        messagePlaceholderHelper()
    }
}

/**
 * These wrappers add no parameters, so every call site gets identical content.
 */
@Composable
internal fun CloseIconContent() = ComposableSingletonsChatUI.closeIcon()

@Composable
internal fun BackIconContent() = ComposableSingletonsChatUI.backIcon()

@Composable
internal fun InfoIconContent() = ComposableSingletonsChatUI.aboutIcon()

@Composable
internal fun MessagePlaceholderContent() = ComposableSingletonsChatUI.messagePlaceholder()
