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

/**
 * Each composable content is held once in this object, so callers pass the same lambda instance on
 * every recomposition instead of allocating a new one.
 */
@Suppress("FunctionName")
internal object ComposableSingletonsChatUI {
    private val lambda1Helper = @Composable @UiComposable {
        Image(
            painter = painterResource(R.drawable.ic_close_white),
            contentDescription = stringResource(R.string.close),
            modifier = Modifier
                .size(24.dp)
                .testTag("closeWhite")
        )
    }

    @JvmField
    val lambda1: @Composable @UiComposable () -> Unit = {
        lambda1Helper()
    }

    internal val lambda2 = @Composable @UiComposable {
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .size(24.dp)
                .testTag("back")
        )
    }

    private val lambda3Helper = @Composable @UiComposable {
        Image(
            painter = painterResource(R.drawable.ic_about),
            contentDescription = stringResource(R.string.more_menu_about),
            modifier = Modifier
                .size(24.dp)
                .testTag("about")
        )
    }

    @JvmField
    val lambda3: @Composable @UiComposable () -> Unit = {
        lambda3Helper()
    }
    /**
     * Fixed hint text, drawn at half opacity in the secondary text colour.
     */
    private val lambda4Helper = @Composable @UiComposable {
        Text(
            "Message",
            modifier = Modifier.alpha(0.5f),
            color = getColor(ChatColor.secondaryText),
            style = getTypography(ChatType.h4reg)
        )
    }

    @JvmField
    val lambda4: @Composable @UiComposable () -> Unit = {
        lambda4Helper()
    }
}

@Composable
internal fun CloseIconContent() = ComposableSingletonsChatUI.lambda1()

@Composable
internal fun BackIconContent() = ComposableSingletonsChatUI.lambda2()

@Composable
internal fun InfoIconContent() = ComposableSingletonsChatUI.lambda3()

@Composable
internal fun MessagePlaceholderContent() = ComposableSingletonsChatUI.lambda4()
