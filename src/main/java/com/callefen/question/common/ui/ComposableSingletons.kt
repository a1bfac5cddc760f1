/*
 * Keeps one composable lambda that shows a fixed 200 by 600 dp empty box and then a snackbar with
 * sample error text.
 */
package com.callefen.question.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.callefen.shared.theme.AppTheme

object ComposableSingletons {
    /**
     * Box and SnackbarContent are emitted as siblings, so the caller's layout decides how they are
     * arranged.
     */
    internal val snackPreviewContent: @Composable () -> Unit = {
        Box(
            Modifier
                .height(200.dp)
                .width(600.dp)
        )
        SnackbarContent(
            "error",
            "Something wrong no no no!! we are so sorry!",
            "1111-222-2333-3444",
            AppTheme.colors.error.s700
        )
    }
}
