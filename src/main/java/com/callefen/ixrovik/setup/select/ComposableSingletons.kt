/*
 * Holds a prebuilt composable lambda for a button's row content. It shows the continue1 string in
 * white, on a single line with 5 dp padding, and ends in an ellipsis when the text does not fit.
 */
package com.callefen.ixrovik.setup.select

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.callefen.ixrovik.R
import com.callefen.shared.theme.AppTheme

/**
 * Because the lambda is a val in an object, it is created once rather than rebuilt on every
 * recomposition.
 */
object ComposableSingletons {
    /** Label of the primary "continue" button */
    internal val continueButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.continue1),
            modifier = Modifier.padding(5.dp),
            maxLines = 1,
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme.typography.h5.med
        )
    }
}
