/*
 * Supplies row content that shows the localized done string, for use in a button's content slot.
 */
package com.callefen.question.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.question.R

internal val doneButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.done))
}
